/*
 * Builds target locations by delegating to a native location factory and wrapping each native
 * result in a new TargetLocation. The factory methods differ only in which native call they make:
 * program, data and io spaces, a location derived from an existing context, or a legacy
 * address-plus-page form.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetLocationFactory;

import java.math.BigInteger;

public class TargetLocationFactory
	extends		AComparableDisposable<dsITargetLocationFactory>
	implements	ITargetLocationFactory
{
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ITargetLocationFactory#program(java.math.BigInteger)
	 */
	@Override
	public ITargetLocation program(BigInteger address)
	{
		// A fresh wrapper is created for every call, even when the same address is asked for
		// again.
		return new TargetLocation(wrappedObject.program(address));
	}
	
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ITargetLocationFactory#data(java.math.BigInteger)
	 */
	@Override
	public ITargetLocation data(BigInteger address)
	{
		return new TargetLocation(wrappedObject.data(address));
	}
	
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ITargetLocationFactory#io(java.math.BigInteger)
	 */
	@Override
	public ITargetLocation io(BigInteger address)
	{
		return new TargetLocation(wrappedObject.io(address));
	}
	
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ITargetLocationFactory#fromContext(java.math.BigInteger, com.ti.debug.engine.ITargetLocation)
	 */
	@Override
	public ITargetLocation fromContext(BigInteger address, ITargetLocation context)
	{
		// The context must be a TargetLocation from this package so its native object can be
		// unwrapped. Any other ITargetLocation implementation throws ClassCastException, and a
		// null context throws NullPointerException.
		return new TargetLocation(
			wrappedObject.fromContext(address,((TargetLocation)context).getWrappedObject()));
	}
	
	/* (non-Javadoc)
	 * @see com.ti.debug.engine.ITargetLocationFactory#legacyConversion(java.math.BigInteger, short)
	 */
	@Override
	public ITargetLocation legacyConversion(BigInteger address, short page)
	{
		// The page value is handed to the native factory together with the address.
		return new TargetLocation(wrappedObject.legacyConversion(address, page));
	}

	TargetLocationFactory(dsITargetLocationFactory factory)
	{
		super(factory);
		
	}

}
