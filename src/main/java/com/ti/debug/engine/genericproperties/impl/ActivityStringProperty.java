package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;
import com.ti.debug.genericproperties.IStringProperty;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Vector;

/**
 * Represents a string property shown in the property view
 *
 */
public class ActivityStringProperty extends ActivityProperty implements IStringProperty
{
	private String sValue=null;

	private AbstractList<String> validPropValues=null;

	@SuppressWarnings("unused")
	private ActivityStringProperty()
	{
		super("I", "shouldn't exist", null, true, false);
	}	
	
	/**
	 * Default constructor
	 * @param name
	 * @param description
	 * @param parent
	 * @param value
	 */
	public ActivityStringProperty(final String name, final String description, final IProperty parent, boolean disabled, boolean editable, final String value)
		throws IPropertyOperations.PropertyException
	{
		super(name, description, parent, disabled, editable);
		internalSetValue(value, true);
	}
	
	/**
	 * Constructor for string property that has a retricted set of strings that can 
	 * be used as the value of the property
	 * @param name
	 * @param description
	 * @param parent
	 * @param validValues
	 * @param valueIndex
	 * @throws IPropertyOperations.PropertyException
	 */
	public ActivityStringProperty(final String name, final String description, final IProperty parent, boolean disabled, boolean editable, final AbstractList<String> validValues, final Integer valueIndex) 
		throws IPropertyOperations.PropertyException
	{
		super(name, description, parent, disabled, editable);
		if(validValues == null || validValues.size() == 0)
			throw new IPropertyOperations.PropertyException("String property cannot be constructed with empty valid values list");
		// Copied so that later changes to the caller's list do not affect the allowed values.
		validPropValues = new Vector<String>(validValues);
		// A null valueIndex throws NullPointerException on unboxing.
		if(valueIndex < 0 || valueIndex >= validValues.size())
			throw new IPropertyOperations.PropertyException("Invalid valid value index provided for initial property value");
		// During initialization the value is taken from the list, so it always passes the
		// membership check.
		internalSetValue(validValues.get(valueIndex), true);
	}	

	/**
	 * Returns a list of possible values that this property can be set to
	 * 
	 * Returns an empty array if no values are available.
	 */
	@Override
	public String[] getAllowedValues()
	{
		// Returns a new array on each call, so callers cannot change the stored list.
		if (validPropValues != null) {
			final String[] toReturn = new String[validPropValues.size()];
			validPropValues.toArray(toReturn);
			return toReturn;
		}
		return new String[0];
	}
	
	/**
	 * Gets the string value
	 * @return
	 */
	@Override
	public String getValue()
	{
		return sValue;
	}

	/**
	 * Sets the string value
	 * @param value
	 */
	@Override
	public void setValue(final String value)
	{
		internalSetValue(value, false);
	}

	/**
	 * Sets the value if it is allowed; outside initialization only when editable and not disabled
	 * @param value
	 */
	private void internalSetValue(final String value, boolean bInitializing)
	{
		if(!bInitializing && (!editable() || disabled()))
			return;
		// Without a list of allowed values any string is accepted, including null.
		if (validPropValues == null)
			sValue=value;
		else {
			for (String validString : validPropValues) {
				// A value that is not in the list is ignored, and the old value is kept.
				if (validString.equals(value)) {
					sValue=value;
					break;
				}
			}
		}	
	}
	
	@Override
	public boolean equalTo(IProperty obj)
	{
		if (obj instanceof ActivityStringProperty) {
			// A null value is equal only to another null value; two empty allowed-value arrays
			// compare equal.
			return super.equalTo(obj) &&
				(getValue() == null ? ((ActivityStringProperty)obj).getValue() == null : getValue().equals(((ActivityStringProperty)obj).getValue())) &&
				Arrays.equals(((ActivityStringProperty)obj).getAllowedValues(), getAllowedValues());
		}
		return false;
	}
}
