/*
 * Adapts one native cache tag RAM entry to ICacheTagRamData. Each getter reads straight through to
 * the wrapped entry on every call, and nothing is cached in this wrapper. finalDispose releases
 * the wrapped interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICacheTagRamData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICacheTagRamData;

//------------------------------------------------------------------------------
public class CacheTagRamData extends
		AComparableDisposable<dsICacheTagRamData> implements ICacheTagRamData
{

	// constructors
	// /////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public CacheTagRamData(dsICacheTagRamData cacheTagRamData)
	{
		super(cacheTagRamData);
	}

	// AComparableDisposable interface methods
	// ////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	@Override
	public void finalDispose()
	{
		// Releases the single wrapped native interface. All getters below read through
		// wrappedObject, so they belong before this point in the wrapper's life.
		disposeSingleWrappedInterface(wrappedObject);
	}

	// ICacheTagRamData interface methods
	// /////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public boolean getDirtyBit()
	{
		return wrappedObject.getDirtyBit();
	}

	/**
	 * The error value is handed back exactly as the wrapped entry reports it; no code is
	 * interpreted or mapped here.
	 */
	public long getError()
	{
		return wrappedObject.getError();
	}

	public boolean getLRU()
	{
		return wrappedObject.getLRU();
	}

	public long getSetId()
	{
		return wrappedObject.getSetId();
	}

	public long getTagAddress()
	{
		return wrappedObject.getTagAddress();
	}

	public boolean getValidBit()
	{
		return wrappedObject.getValidBit();
	}

	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

}
