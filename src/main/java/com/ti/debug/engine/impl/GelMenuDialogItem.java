/*
 * Extends the plain menu item with indexed labels read from the native item; getLabelCount gives
 * the number of labels available to getLabel.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelMenuDialogItem;
import com.ti.xpcom.interfaces.dsIGelMenuItem;

public class GelMenuDialogItem extends GelMenuItem implements IGelMenuDialogItem {
	public GelMenuDialogItem(dsIGelMenuItem gelMenuItem) {
		super(gelMenuItem);
	}
	
	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}
	
	@Override
	public int getLabelCount() {
		return wrappedObject.getLabelCount();
	}
	
	@Override
	public String getLabel(int index) {
		return wrappedObject.label(index);
	}
}
