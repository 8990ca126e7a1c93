package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Simple interface to handle all server types. We use this model so we can maintain immutability and layer on functionality.
 */
public interface IServerObject extends IDisposable
{
    /**
     * Always returns an IServerObject that any one else can cast to the real type they know they have. Usually returns reference to self.
     * 
     * @return the thin object which was originally thrown when this proxy was sent over the wire. Useful for keeping a generic Proxy in the C++ content,
     *         but so you can cast to the real type in the developer's content.
     */
    IServerObject resolve();
}
