/*
 * Wraps a choice-list property, exposing its allowed values and filtering writes so that only a
 * listed value reaches the wrapped property.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IChoiceListProperty;
import com.ti.xpcom.interfaces.dsIChoiceListProperty;

public class ChoiceListProperty extends StringProperty implements IChoiceListProperty
{
	private dsIChoiceListProperty wrappedChoiceListProperty;
	
	ChoiceListProperty(dsIChoiceListProperty choiceListProperty)
	{
		super(choiceListProperty);
		
		wrappedChoiceListProperty = (dsIChoiceListProperty) wrappedObject.queryInterface(dsIChoiceListProperty.DSICHOICELISTPROPERTY_IID);
	}
	
	/**
	 * Writes only when value equals an allowed entry; e.g. with allowed {"A","B"}, "B" is set
	 * while "C" or null is dropped with no error, and a duplicated entry is written again.
	 */
	public void setCurValue(String value)
	{
		for(int i = 0; i < this.getNumAllowedValues(); i++)
		{
			if((this.getAllowedValue(i)).equals(value))
			{
				wrappedStringProperty.setCurValue(value);
			}
		}
	}
	
	public int getNumAllowedValues()
	{
		return wrappedChoiceListProperty.getNumAllowedValues();
	}

	public String getAllowedValue(int index)
	{
		return wrappedChoiceListProperty.getAllowedValue(index);
	}
}
