package com.ti.debug.properties;

/**
 * see dsIStringListProperty.idl
 * A string property whose value must be one of a list of allowed values.
 * 
 *
 */
public interface IStringListProperty extends IStringProperty, IProperty
{
	/**
	 * See dsIStringListProperty.idl getNumAllowedValues()
	 * 
	 */
	public int getNumAllowedValues();
	
	/**
	 * see dsIStringListProperty.idl  getAllowedValue()
	 * 
	 * @param index - the index of the desired value 
	 *        (must be at least 0 and less than the number of allowed values)
	 */
	public String getAllowedValue(int index);
}
