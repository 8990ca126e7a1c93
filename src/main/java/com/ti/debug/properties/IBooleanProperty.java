package com.ti.debug.properties;

/**
 * see dsIBooleanProperty.idl
 *
 * A leaf node that contains a couple choices.
 * This is usually a check box.
 */
public interface IBooleanProperty extends IProperty
{
	/**
	 * See dsIBooleanProperty.idl  getCurValue()
	 */
	public boolean getCurValue();
	
	/**
	 * See dsIBooleanProperty.idl  setCurValue()
	 * 
	 * @param value - either true or false
	 */
	public void setCurValue(boolean value);
}
