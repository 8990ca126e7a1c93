package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IBooleanProperty;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;

/**
 * A boolean property shown in the property view
 *
 */
public class ActivityBooleanProperty extends ActivityProperty implements IBooleanProperty
{
	private boolean bValue;

	/**
	 * Never called; the placeholder arguments only satisfy the base constructor.
	 */
	private ActivityBooleanProperty()
	{
		super("I", "shouldn't exist", null, true, false);
	}
	
	/**
	 * Default constructor
	 * 
	 * @param name
	 * @param description
	 * @param parent
	 * @param value
	 * @throws IPropertyOperations.PropertyException
	 */
	public ActivityBooleanProperty(String name, String description, IProperty parent, boolean disabled, boolean editable, boolean value) throws IPropertyOperations.PropertyException
	{
		super(name, description, parent, disabled, editable);
		// Passing true skips the editable and disabled checks, so the initial value is always
		// stored.
		internalSetValue(value, true);
	}
	
	/**
	 * Gets the value
	 */
	@Override
	public boolean getValue()
	{
		return bValue;
	}

	/**
	 * Sets the value
	 */
	@Override
	public void setValue(boolean value)
	{
		internalSetValue(value, false);
	}
	
	/**
	 * Sets the value; outside initialization only when editable and not disabled
	 * @param value
	 */
	private void internalSetValue(boolean value, boolean bInitializing)
	{
		// Changes are silently ignored when the property is read-only or disabled; callers get no
		// error.
		if(!bInitializing && (!editable() || disabled()))
			return;
		bValue=value;
	}

	@Override
	public boolean equalTo(IProperty obj)
	{
		if (obj instanceof ActivityBooleanProperty) {
			ActivityBooleanProperty toCompare = (ActivityBooleanProperty) obj;
			// Equal only when the base fields (name, description, flags, sub-properties) match and
			// the values match.
			return super.equalTo(obj) && (toCompare.getValue() == getValue());
		}
		return false;
	}

}
