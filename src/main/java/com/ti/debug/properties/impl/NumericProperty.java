/*
 * Wraps a numeric XPCOM property, forwarding value reads, value writes and range queries to the
 * numeric interface obtained once at construction.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.INumericProperty;
import com.ti.xpcom.interfaces.dsINumericProperty;

public class NumericProperty extends Property implements INumericProperty
{
	private dsINumericProperty wrappedNumericProperty;
	
	NumericProperty(dsINumericProperty numericProperty)
	{
		super(numericProperty);
		
		wrappedNumericProperty = (dsINumericProperty) wrappedObject.queryInterface(dsINumericProperty.DSINUMERICPROPERTY_IID);
	}
	
	public int getCurValue()
	{
		return wrappedNumericProperty.getCurValue();
	}
	
	public void setCurValue(int value)
	{
		// Forwards the value unchanged; this wrapper does not compare it with getLowerRange or
		// getUpperRange.
		wrappedNumericProperty.setCurValue(value);
	}
	
	public boolean getHasRange()
	{
		return wrappedNumericProperty.getHasRange();
	}
	
	public int getLowerRange()
	{
		return wrappedNumericProperty.getLowerRange();
	}
	
	public int getUpperRange()
	{
		return wrappedNumericProperty.getUpperRange();
	}
}
