package com.ti.debug.properties;

/**
 * see dsIStringProperty.idl
 *
 * A leaf node that holds a string value.
 */
public interface IStringProperty extends IProperty 
{
	/**
	 * See dsIStringProperty.idl getCurValue()
	 * 
	 * @return 
	 */
	public String getCurValue();
	
	/**
	 * See dsIStringProperty.idl setCurValue()
	 * 
	 * @param value
	 */
	public void setCurValue(String value);
}
