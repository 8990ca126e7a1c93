/*
 * Wraps a string-list property, exposing its allowed values and accepting a new value only when it
 * is one of them.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IStringListProperty;
import com.ti.xpcom.interfaces.dsIStringListProperty;

public class StringListProperty extends StringProperty implements IStringListProperty
{
	private dsIStringListProperty wrappedStringListProperty;
	
	StringListProperty(dsIStringListProperty stringListProperty)
	{
		super(stringListProperty);
		
		wrappedStringListProperty = (dsIStringListProperty) wrappedObject.queryInterface(dsIStringListProperty.DSISTRINGLISTPROPERTY_IID);
	}
		
	/**
	 * Scans all allowed values and writes through the inherited string interface on a match; e.g.
	 * with allowed {"x","y"}, "z" leaves the value unchanged and reports nothing.
	 */
	public void setCurValue(String value)
	{
		for(int i = 0; i < this.getNumAllowedValues(); i++)
		{
			if(this.getAllowedValue(i).equals(value))
			{
				wrappedStringProperty.setCurValue(value);
			}
		}
	}
	
    public int getNumAllowedValues()
    {
    	return wrappedStringListProperty.getNumAllowedValues();
    }
    
	public String getAllowedValue(int index)
	{
		return wrappedStringListProperty.getAllowedValue(index);
	}
}
