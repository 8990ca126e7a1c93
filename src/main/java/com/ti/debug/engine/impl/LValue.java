/*
 * Wraps a native dsILValue, forwarding the flag queries and wrapping its location, type and value
 * in new Location, Type and Value objects on each call. hasLocation and hasValue are separate
 * queries; the matching getters wrap whatever the native object returns without checking them.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ILocation;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsILValue;

public class LValue extends AComparableDisposable<dsILValue> implements ILValue {
	public LValue(dsILValue value) {
		super(value);
	}
	
	@Override
	public boolean functionEvaluated() {
		return wrappedObject.functionEvaluated();
	}
	
	@Override
	public ILocation getLocation() {
		return new Location(wrappedObject.getLocation());
	}
	
	@Override
	public IType getType() {
		return new Type(wrappedObject.getType());
	}
	
	@Override
	public IValue getValue() {
		return new Value(wrappedObject.getValue());
	}
	
	@Override
	public boolean hasLocation() {
		return wrappedObject.hasLocation();
	}
	
	@Override
	public boolean hasValue() {
		return wrappedObject.hasValue();
	}
	
	@Override
	public boolean registerLookupOccurred() {
		return wrappedObject.registerLookupOccurred();
	}
	
	@Override
	public boolean symbolLookupOccurred() {
		return wrappedObject.symbolLookupOccurred();
	}
	
	@Override
	public boolean targetReadOccurred() {
		return wrappedObject.targetReadOccurred();
	}
	
	@Override
	public boolean targetWriteOccurred() {
		return wrappedObject.targetWriteOccurred();
	}
	
	@Override
	public String getPreview() {
		return wrappedObject.getPreview();
	}
	
	/**
	 * Package-private accessor to the wrapped native object.
	 */
	dsILValue getWrappedLValue() {
		return wrappedObject;
	}
}
