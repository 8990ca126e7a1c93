/*
 * Adapts a wrapped dsIInterval object to IInterval by forwarding each call to it. Memory appends
 * also pass the length of the data array.
 */
package com.ti.datasnapshotdecoder.impl;

import com.ti.datasnapshotdecoder.IInterval;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIInterval;

import java.math.BigInteger;

class Interval extends AComparableDisposable<dsIInterval> implements IInterval {
	
	/**
	 * Constructor
	 */
	Interval(final dsIInterval object)
	{
		super(object);
	}
	
	@Override
	public void appendMemory(final BigInteger nAddress, final long nPage, final long[] memData)
	{
		// The wrapped call takes an explicit element count, and passing memData.length sends the
		// whole array. A null array throws NullPointerException here, before the wrapped object is
		// reached.
		wrappedObject.appendMemory(nAddress,nPage,memData.length,memData);
	}
	
	@Override
	public void appendRegister(final BigInteger nAddress, final long nPage, final BigInteger data)
	{
		wrappedObject.appendRegister(nAddress,nPage,data);
	}
}
