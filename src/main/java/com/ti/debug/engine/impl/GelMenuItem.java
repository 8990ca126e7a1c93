/*
 * Base wrapper for a native GEL menu item exposing its name and submenu name; the dialog and
 * slider subclasses reuse its wrapped object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelMenuItem;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGelMenuItem;

public class GelMenuItem extends AComparableDisposable<dsIGelMenuItem> implements IGelMenuItem {

	public GelMenuItem(dsIGelMenuItem gelMenuItem) {
		super(gelMenuItem);
	}

	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}

	@Override
	public String getSubMenuName() {
		return wrappedObject.getSubMenu();
	}

	@Override
	public String getName() {
		return wrappedObject.getName();
	}
}
