/*
 * Holds the result of a native disassembly alignment: a result code and the aligned target
 * location.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmAlignResult;

//------------------------------------------------------------------------------
public class DisAsmAlignResult extends AComparableDisposable<dsIDisAsmAlignResult> implements IDisAsmAlignResult
{

	public DisAsmAlignResult(dsIDisAsmAlignResult resp)
	{
		super(resp);
	}

	public int getResultCode()
	{
		return wrappedObject.getResultCode();
	}

	@Deprecated
	public long getAlignedAddress()
	{
		// Builds a new TargetLocation on each call and reduces its address to a long with
		// longValue.
		return getAlignedLocation().getAddress().longValue();
	}

	public ITargetLocation getAlignedLocation()
	{
		return new TargetLocation(wrappedObject.getAlignedLocation());
	}

}
