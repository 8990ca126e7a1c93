package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Allows a series of actions to be grouped into the same transaction so that
 * their changes can be submitted together.
 */
public interface ITransaction extends IDisposable {
    @Override
    public void acquire();
    
    @Override
    public void dispose();
}
