package com.ti.debug.properties.impl;

import com.ti.debug.properties.ITextProperty;
import com.ti.xpcom.interfaces.dsITextProperty;

/**
 * Wraps a dsITextProperty and holds a second queried interface that finalDispose must release.
 */
public class TextProperty extends Property implements ITextProperty
{
	
	/**
	 * This runs after super(textProperty) has stored wrappedObject, so the query sees the wrapped
	 * object and not null.
	 */
	protected dsITextProperty wrappedTextProperty =   (dsITextProperty) wrappedObject.queryInterface(dsITextProperty.DSITEXTPROPERTY_IID);
	
	/************************************************************************************************/
	/***Constructor that takes an object to wrap*/
	/************************************************************************************************/
	TextProperty( dsITextProperty textProperty)
	{
		super(textProperty);
		
	}
	
	/************************************************************************************************/
	/**Method is used to free up resource associated with Object.  
	 * This method should never need to be called by clients.  
	*/
	/************************************************************************************************/
	 public void finalDispose()
	{
		 // Both the queried interface and the base object are disposed inside a single
		 // multi-dispose bracket, with the derived interface released first.
		 beginMultiWrappedInterfaceDispose();
		    disposeOneOfMulti(wrappedTextProperty);
		    disposeOneOfMulti(wrappedObject);
		    endMultiWrappedInterfaceDispose();
	}
}
