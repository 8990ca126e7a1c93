package com.ti.debug.properties.impl;

import com.ti.debug.properties.IButton;
import com.ti.xpcom.interfaces.dsIButton;

public class Button extends Property implements IButton {
	
	protected dsIButton wrappedButton;
	
	Button(dsIButton button) {
		
		super(button);
		
		// The button interface is obtained once here; getAction only reads from it.
		wrappedButton =  (dsIButton) wrappedObject.queryInterface("{66e67350-ba2e-44a6-ba21-8c979e47b07a}");
	}
		
	public String getAction()
	{
		return wrappedButton.getAction();
	}
}
