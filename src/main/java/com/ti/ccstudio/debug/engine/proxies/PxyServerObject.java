/*
 * Base proxy that exposes its delegate through resolve and bases equality and hashing on that
 * delegate.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.IServerObject;

public class PxyServerObject extends PxyDisposable implements IServerObject
{
	protected PxyServerObject(IServerObject delegate)
	{
		super(delegate);
	}

	@Override
    protected IServerObject getDelegate()
	{
		return (IServerObject)super.getDelegate();
	}

	@Override
    public IServerObject resolve()
	{
		return getDelegate();
	}

	@Override
    public int hashCode()
	{
		return getDelegate().hashCode();
	}
	
	@Override
    public boolean equals(Object object)
	{
		// Unwrapping another proxy first makes two proxies over one delegate equal, matching their
		// shared hashCode.
		if (object instanceof IServerObject)
		{
			object = ((IServerObject)object).resolve();
		}
		
		return getDelegate().equals(object);
	}
}
