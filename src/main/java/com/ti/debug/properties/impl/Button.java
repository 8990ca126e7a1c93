/*
 * Wraps a button XPCOM property and reports its action string through the button interface queried
 * at construction.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IButton;
import com.ti.xpcom.interfaces.dsIButton;

public class Button extends Property implements IButton {
	
	protected dsIButton wrappedButton;
	
	Button(dsIButton button) {
		
		super(button);
		
		wrappedButton =  (dsIButton) wrappedObject.queryInterface(dsIButton.DSIBUTTON_IID);
	}
		
	public String getAction()
	{
		return wrappedButton.getAction();
	}
}
