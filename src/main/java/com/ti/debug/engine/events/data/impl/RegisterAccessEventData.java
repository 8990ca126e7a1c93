/*
 * Wraps an XPCOM register-access notification and exposes its register, abort flag and broadcast
 * flag. The register and broadcast values read from the wrapped object are cached after the first
 * call, and the same register wrapper answers both getRegister and getMemory.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccessEventData;

/**
 * Provides access details for a particular register.
 */
public class RegisterAccessEventData extends AComparableDisposable < dsIRegisterAccessEventData >implements IRegisterAccessEventData
{
    public RegisterAccessEventData(dsIRegisterAccessEventData toWrap)
    {
        super(toWrap);
    }

    /**
     * Built on first use from the wrapped object's register; later calls return this same
     * instance.
     */
    private IDspRegister registerCache = null;

    @Override
    public IDspRegister getRegister()
    {
        if(null == registerCache)
        {
            registerCache = new DspRegister(wrappedObject.getRegister());
        }
        return registerCache;
    }

    @Override
    public IDspMemory getMemory()
    {
        // Returns the cached register, so a register wrapper is created at most once, whichever
        // getter runs first.
        return getRegister(); // The register also serves as the memory object
    }

    /**
     * Read from the wrapped object on each call, unlike the two cached values.
     */
    @Override
    public boolean wasRequestAborted()
    {
        return wrappedObject.wasRequestAborted();
    }

    /**
     * A separate validity flag is needed because false is a legitimate broadcast value and cannot
     * mark an empty cache.
     */
    private boolean broadcastCacheValid = false;
    private boolean broadcast = false;
    @Override
    public boolean isBroadcast()
    {
        if(!broadcastCacheValid)
        {
            broadcast = wrappedObject.isBroadcast();
            broadcastCacheValid = true;
        }
        return broadcast;
    }
}
