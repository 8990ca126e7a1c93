/*
 * Indexed collection of cache tag RAM entries backed by a native collection. getCount reports its
 * size from the wrapped object. item wraps the native entry at an index in a fresh
 * CacheTagRamData. finalDispose releases the wrapped collection.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICacheTagRamData;
import com.ti.debug.engine.ICacheTagRamDatas;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICacheTagRamDatas;

//------------------------------------------------------------------------------
public class CacheTagRamDatas extends
		AComparableDisposable<dsICacheTagRamDatas> implements ICacheTagRamDatas
{

	// constructors
	// /////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public CacheTagRamDatas(dsICacheTagRamDatas cacheTagRamDatas)
	{
		super(cacheTagRamDatas);
	}

	// AComparableDisposable interface methods
	// ////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	@Override
	public void finalDispose()
	{
		disposeSingleWrappedInterface(wrappedObject);
	}

	// ////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public int getCount()
	{
		// Read from the wrapped collection on each call rather than stored, so it reflects the
		// native side at the time of the call.
		return wrappedObject.getCount();
	}

	// ICacheTagRamDatas interface methods
	// /////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public ICacheTagRamData item(int nIndex)
	{
		// A new wrapper is built on every call, so two calls with the same index return distinct
		// Java objects. Each of those objects has its own finalDispose.
		return new CacheTagRamData(wrappedObject.item(nIndex));
	}

	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

}
