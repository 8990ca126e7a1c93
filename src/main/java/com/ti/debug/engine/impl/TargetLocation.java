/*
 * Read-only wrapper over a native target location. Each getter forwards to the wrapped object and
 * returns its answer unchanged, with nothing cached on the Java side. The constructor is
 * package-private, so instances come from package code such as TargetLocationFactory and Value.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetLocation;

import java.math.BigInteger;

/**
 * Abstraction class for dsITargetLocation XPCOM interface.
 */
public class TargetLocation extends AComparableDisposable<dsITargetLocation> implements
		ITargetLocation
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.debug.engine.ITargetLocation#getAddress()
	 */
	@Override
	public BigInteger getAddress()
	{
		// The address is returned as a BigInteger, so wide addresses are carried without overflow.
		return wrappedObject.getAddress();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.debug.engine.ITargetLocation#getPage()
	 */
	@Override
	public short getPage()
	{
		return wrappedObject.getPage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.debug.engine.ITargetLocation#getMemoryLevel()
	 */
	@Override
	public int getMemoryLevel()
	{
		return wrappedObject.getMemoryLevel();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.debug.engine.ITargetLocation#isCoreRegister()
	 */
	@Override
	public boolean isCoreRegister()
	{
		return wrappedObject.isCoreRegister();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ti.debug.engine.ITargetLocation#getSpecificContext()
	 */
	@Override
	public String getSpecificContext()
	{
		return wrappedObject.getSpecificContext();
	}

	/**
	 * Takes ownership of the native location through the AComparableDisposable base.
	 */
	TargetLocation(dsITargetLocation targetLocation)
	{
		super(targetLocation);
	}
}
