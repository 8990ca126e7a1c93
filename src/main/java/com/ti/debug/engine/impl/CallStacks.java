/*
 * Indexed list of call stacks backed by a native list; getItem wraps the native entry in a new
 * CallStack on every call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICallStacks;

//------------------------------------------------------------------------------
public class CallStacks extends AComparableDisposable<dsICallStacks> implements ICallStacks
{

	public CallStacks(dsICallStacks object)
	{
		super(object);
	}
	
	public int getCount()
	{
		return wrappedObject.getCount();
	}
	
	public ICallStack getItem(int nIndex)
	{
		return new CallStack(wrappedObject.item(nIndex));
	}

}
