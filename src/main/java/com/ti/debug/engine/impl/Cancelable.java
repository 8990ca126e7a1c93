/*
 * Wraps a native cancel handle; cancel forwards to it and returns its boolean result.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICancelable;

//------------------------------------------------------------------------------
public class Cancelable extends AComparableDisposable<dsICancelable> implements ICancelable
{

	public Cancelable(dsICancelable object)
	{
		super(object);
	}
	
	public boolean cancel()
	{
		return wrappedObject.cancel();
	}

}
