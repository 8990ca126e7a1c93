package com.ti.debug.properties;

/**
 * see dsINumericProperty.idl
 * 
 * A leaf node that contains a numeric range.
 * This is usually an edit box where you can type in the value.
 *
 */
public interface INumericProperty extends IProperty
{
	/**
	 * See dsINumericProperty.idl  getCurValue()
	 * 
	 * @return int
	 */
	public int getCurValue();
	
	/**
	 * See dsINumericProperty.idl  setCurValue()
	 * 
	 * @param value 
	 */
	public void setCurValue(int value);
	
	/**
	 * See dsINumericProperty.idl getHasRange()
	 * 
	 * @return boolean
	 */
	public boolean getHasRange();
	
	/**
	 * See dsINumericProperty.idl  getLowerRange()
	 * @return int
	 */
	public int getLowerRange();
	
	/**
	 * See dsINumericProperty.idl  getUpperRange()
	 * @return int
	 */
	public int getUpperRange();
}
