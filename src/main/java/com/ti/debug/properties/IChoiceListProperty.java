package com.ti.debug.properties;

/**
 * see dsIChoiceListProperty.idl
 * 
 * A leaf node that contains a list of choices.
 * Can only have one value selected.
 *
 */
public interface IChoiceListProperty extends IStringProperty, IProperty
{
	/**
	 * See dsIChoiceListProperty.idl getNumAllowedValues()
	 * 
	 */
	public int getNumAllowedValues();
	
	/**
	 * see dsIChoiceListProperty.idl  getAllowedValue()
	 * 
	 * @param index - the index of the desired value 
	 *        (must be at least 0 and less than the number of allowed values)
	 */
	public String getAllowedValue(int index);
}
