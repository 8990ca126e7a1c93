package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IIntegerProperty;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;

import java.util.Arrays;

/**
 * Represents an integer property shown in the property view
 *
 */
public class ActivityIntegerProperty extends ActivityProperty implements IIntegerProperty
{
	// values outside the allowed range or allowed values are ignored
	private long myValue;
	/**
	 * When set, the array is sorted in place so that binarySearch works, which reorders the
	 * caller's array.
	 */
	private long[] validPropValues = null;
	/**
	 * Null when no range was given.
	 */
	private IntegerValueRange validPropRange = null;
	

	@SuppressWarnings("unused")
	private ActivityIntegerProperty()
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
	public ActivityIntegerProperty(String name, String description, IProperty parent, boolean disabled, boolean editable, long value) throws IPropertyOperations.PropertyException
	{
		super(name, description, parent, disabled, editable);
		internalSetValue(value, true);
	}
	
	/**
	 * Constructor used when enumerated integer values are provided as opposed to a range
	 * @param name
	 * @param description
	 * @param parent
	 * @param validValues
	 * @param valueIndex
	 * @throws IPropertyOperations.PropertyException
	 */
	public ActivityIntegerProperty(final String name, final String description, final IProperty parent, boolean disabled, boolean editable, final long[] validValues, final int valueIndex)
		throws IPropertyOperations.PropertyException
	{
		super(name, description, parent, disabled, editable);
		if(validValues == null || validValues.length == 0)
			throw new IPropertyOperations.PropertyException("Some valid integer property values must be provided");
		validPropValues = validValues;
		// Sorting happens before valueIndex is applied, so the index refers to the sorted order:
		// for {5, 1, 3} and index 0 the value is 1, not 5.
		Arrays.sort(validPropValues);		
		if(valueIndex < 0 || valueIndex >= validValues.length)
			throw new IPropertyOperations.PropertyException("Initial value for integer property is invalid");
		internalSetValue(validPropValues[valueIndex], true);
	}
	
	/**
	 * Constructor used when providing range of valid integer values
	 * @param name
	 * @param description
	 * @param parent
	 * @param minValue
	 * @param maxValue
	 * @param value
	 * @throws IPropertyOperations.PropertyException
	 */
	public ActivityIntegerProperty(String name, String description, IProperty parent, boolean disabled, boolean editable, long minValue, long maxValue, long value)
		throws IPropertyOperations.PropertyException
	{
		super(name, description, parent, disabled, editable);
		validPropRange = new IntegerValueRange(minValue, maxValue);	
		internalSetValue(value, true);
		// The range check in internalSetValue runs even during initialization, so an out-of-range
		// value leaves myValue at 0 and is reported here. An in-range value of 0 passes.
		if(value != getValue())
			throw new IPropertyOperations.PropertyException("Invalid property value specified");
	}	

	/**
	 * Gets the allowed range of integer values allowed for this property
	 *
	 * Returns null if no range.
	 */
	@Override
	public IntegerValueRange getAllowedRange()
	{
		return validPropRange;
	}

	/**
	 * Enumerates the allowed integer values for this property as long array.
	 */
	@Override
	public long[] getAllowedValues()
	{
		return validPropValues;
	}	
	
	/**
	 * Gets the value
	 * @return
	 */
	@Override
	public long getValue()
	{
		return myValue;
	}

	/**
	 * Sets the value
	 * @param value
	 */
	@Override
	public void setValue(long value)
	{
		internalSetValue(value, false);
	}

	/**
	 * Sets the value if it is allowed; outside initialization only when editable and not disabled
	 * @param value
	 */
	private void internalSetValue(long value, boolean bInitializing)
	{
		if(!bInitializing && (!editable() || disabled()))
			return;
		// Both bounds are inclusive; a rejected value is ignored without an error.
		if(validPropRange != null && (value < validPropRange.getMinimumValue() || value > validPropRange.getMaximumValue()))
			return;
		// binarySearch returns a negative index when the value is absent, for example 4 in {1, 3,
		// 5}.
		if(validPropValues != null && Arrays.binarySearch(validPropValues, value) < 0)
			return;
		myValue=value;
	}

	@Override
	public boolean equalTo(IProperty obj)
	{
		if (obj instanceof ActivityIntegerProperty) {
			if(!super.equalTo(obj))
				return false;
			ActivityIntegerProperty toCompare = (ActivityIntegerProperty) obj;
			if(toCompare.getValue() != getValue())
				return false;
			// Ranges must both be null or compare equal through equalTo.
			if((getAllowedRange() != null && !getAllowedRange().equalTo(toCompare.getAllowedRange())) ||
					(getAllowedRange() == null && toCompare.getAllowedRange() != null))
				return false;
			if(!Arrays.equals(getAllowedValues(), toCompare.getAllowedValues()))
				return false;
			return true;
		}
		return false;
	}
}
