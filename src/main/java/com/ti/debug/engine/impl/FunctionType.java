/*
 * Wraps a native dsIFunctionType, reporting the native object's toString text as the type string
 * and releasing the wrapped interface in finalDispose.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFunctionType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFunctionType;

public class FunctionType extends AComparableDisposable<dsIFunctionType> implements IFunctionType {
	public FunctionType(dsIFunctionType realType) {
		super(realType);
	}

	@Override
	public String getString() {
		return wrappedObject.toString();
	}
	
	@Override
	public void finalDispose() {
		disposeSingleWrappedInterface(wrappedObject);
	}
}
