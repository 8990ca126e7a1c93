/*
 * Gives indexed access to a wrapped dsISymbolInfoList, with each requested item wrapped in a new
 * SymbolInfo.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.ISymbolInfoList;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISymbolInfoList;

public class SymbolInfoList extends AComparableDisposable<dsISymbolInfoList> implements ISymbolInfoList {

	SymbolInfoList(dsISymbolInfoList symbolInfoList) {
		super(symbolInfoList);
	}

	public int getCount() {
		return wrappedObject.getCount();
	}

	public ISymbolInfo getItem(int index) {
        // Each call creates a new adapter, so two calls with the same index return distinct
        // objects.
        return new SymbolInfo(wrappedObject.item(index));
	}

	@Override
	public void finalDispose() {
       // Final disposal releases only the list's own wrapped interface.
       disposeSingleWrappedInterface(wrappedObject);
	}

}
