/*
 * Slider view over a native menu item: the label is the native label at index 0, and the minimum,
 * maximum, increment and page values are forwarded unchanged.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGelMenuSliderItem;
import com.ti.xpcom.interfaces.dsIGelMenuItem;

public class GelMenuSliderItem extends GelMenuItem implements IGelMenuSliderItem {
	public GelMenuSliderItem(dsIGelMenuItem gelMenuItem) {
		super(gelMenuItem);
	}
	
	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}
	
	@Override
	public String getLabel() {
		return wrappedObject.label(0);
	}
	
	@Override
	public int getMinimun() {
		return wrappedObject.getMinVal();
	}
	
	@Override
	public int getMaximun() {
		return wrappedObject.getMaxVal();
	}
	
	@Override
	public int getIncrement() {
		return wrappedObject.getIncVal();
	}
	
	@Override
	public int getPage() {
		return wrappedObject.getPageVal();
	}
}
