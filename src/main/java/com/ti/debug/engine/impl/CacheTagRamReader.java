/*
 * Reads cache tag RAM through a wrapped native reader and returns the result as a CacheTagRamDatas
 * collection. Entries are wrapped only when item is called, unlike the C71 reader, which builds
 * every record up front.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICacheTagRamDatas;
import com.ti.debug.engine.ICacheTagRamReader;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICacheTagRamReader;

//------------------------------------------------------------------------------
public class CacheTagRamReader extends
		AComparableDisposable<dsICacheTagRamReader> implements
		ICacheTagRamReader
{

	// constructors
	// /////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public CacheTagRamReader(dsICacheTagRamReader ctrr)
	{
		super(ctrr);
	}

	// AComparableDisposable interface methods
	// ////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	@Override
	public void finalDispose()
	{
		disposeSingleWrappedInterface(wrappedObject);
	}

	// ICacheTagRamReader interface methods
	// /////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public ICacheTagRamDatas read(long cache_id, long ulSetCount)
	{
		// cache_id and ulSetCount are passed to the native read unchanged, and the collection it
		// returns is wrapped as is.
		return new CacheTagRamDatas(wrappedObject.read(cache_id, ulSetCount));
	}
}
