package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRtdxStateData;
import com.ti.debug.engine.framework.Disposable;

/**
 * Provides details about an RTDX enabled state event
 */
public class RtdxStateEventData extends Disposable implements IRtdxStateData
{
    private final boolean enabled;
    private final long resultCode;

    /**
     * Constructor.
     * @param enabled True = enabled; false = disabled.
     * @param resultCode Result code from the setRtdxEnabled operation
     */
    public RtdxStateEventData(boolean enabled, long resultCode)
    {
        this.enabled = enabled;
        this.resultCode = resultCode;
    }

    @Override
    public boolean getEnabled()
    {
        return enabled;
    }

    @Override
    public long getResultCode()
    {
        return resultCode;
    }
}
