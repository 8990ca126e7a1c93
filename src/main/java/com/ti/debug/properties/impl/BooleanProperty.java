/*
 * Wraps a boolean XPCOM property and passes reads and writes of its current value straight to it.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IBooleanProperty;
import com.ti.xpcom.interfaces.dsIBooleanProperty;

public class BooleanProperty extends Property implements IBooleanProperty
{
	private dsIBooleanProperty wrappedBooleanProperty;
	
	BooleanProperty(dsIBooleanProperty booleanProperty)
	{
		super(booleanProperty);
		
		// This runs after super, so wrappedObject is already set; the boolean interface is queried
		// once here and both accessors reuse it.
		wrappedBooleanProperty = (dsIBooleanProperty) wrappedObject.queryInterface(dsIBooleanProperty.DSIBOOLEANPROPERTY_IID);
	}
	
	public boolean getCurValue()
	{
		return wrappedBooleanProperty.getCurValue();
	}

	public void setCurValue(boolean value)
	{
		wrappedBooleanProperty.setCurValue(value);
	}
}
