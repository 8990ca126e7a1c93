/*
 * Presents a native dsIFunctionInfoList as a list of IFunctionInfo, with size taken from the
 * native count and each get building a new FunctionInfo around the native item.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIFunctionInfoList;

public class FunctionInfoList extends XpcomList<IFunctionInfo, dsIFunctionInfoList> {
	FunctionInfoList(dsIFunctionInfoList wrapped) {
		super(wrapped);
	}
	
	@Override
	public IFunctionInfo get(int index) {
		return new FunctionInfo(wrappedObject.item(index));
	}
	
	@Override
	public int size() {
		return wrappedObject.getCount();
	}
}
