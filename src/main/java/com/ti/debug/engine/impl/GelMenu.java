/*
 * Adapts a native GEL menu, choosing a wrapper class for each item by its native type code and
 * building a new wrapper on every getItem call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelMenu;
import com.ti.debug.engine.IGelMenuItem;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGelMenu;
import com.ti.xpcom.interfaces.dsIGelMenuItem;

public class GelMenu extends AComparableDisposable<dsIGelMenu> implements IGelMenu {

	public GelMenu(dsIGelMenu gelMenu) {
		super(gelMenu);
	}

	@Override
	public int getCount() {
		return wrappedObject.getCount();
	}

	@Override
	public IGelMenuItem getItem(int index) {
		dsIGelMenuItem menuItem = wrappedObject.item(index);
		// The type is read once and compared against the menu code first, then the dialog code.
		long type = menuItem.getType();
		if (type == dsIGelMenuItem.ITEM_TYPE_MENU) {
			return new GelMenuItem(menuItem);
		}
		if (type == dsIGelMenuItem.ITEM_TYPE_DIALOG) {
			return new GelMenuDialogItem(menuItem);
		}
		// Any other type is treated as a slider item
		return new GelMenuSliderItem(menuItem);
	}
}
