package com.ti.debug.properties.impl;

import com.ti.debug.properties.IStringProperty;
import com.ti.xpcom.interfaces.dsIStringProperty;

/**
 * Wraps a dsIStringProperty and exposes it through IStringProperty by forwarding get and set
 * calls.
 */
public class StringProperty extends Property implements IStringProperty
{
	
	/**
	 * This initializer uses the inherited wrappedObject, so it only works because the super
	 * constructor has already set that field before subclass field initializers run.
	 */
	protected dsIStringProperty wrappedStringProperty =   (dsIStringProperty) wrappedObject.queryInterface(dsIStringProperty.DSISTRINGPROPERTY_IID);
	
	/************************************************************************************************/
	/***Constructor that takes an object to wrap*/
	/************************************************************************************************/
	StringProperty( dsIStringProperty  stringProperty) 
	{
		// The superclass stores the wrapped object, and the wrappedStringProperty initializer
		// above depends on that.
		super(stringProperty);
	} 

	/************************************************************************************************/
	/**Get the current value of this property. */
	/*@return The current value of this property. */
	/************************************************************************************************/
	 public String getCurValue()
	{
		 // The call is delegated directly to the wrapped interface, with no local caching of the
		 // value.
		 return wrappedStringProperty.getCurValue();
	}

	/************************************************************************************************/
	/**Set this property's value.
	Will fire onCurValueChanged event.
	*@param  curVal The new value to set 
	*/
	/************************************************************************************************/
	 public void setCurValue(String curVal)
	{
		 wrappedStringProperty.setCurValue(curVal);
	}	
}
