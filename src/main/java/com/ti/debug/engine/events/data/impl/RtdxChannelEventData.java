package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IRtdxChannelData;
import com.ti.debug.engine.framework.Disposable;

/**
 * Provides details about an RTDX channel's status
 */
public class RtdxChannelEventData extends Disposable implements IRtdxChannelData
{
    private final String channelName;
    private final boolean enabled;
    private final long resultCode;

    /**
     * Constructor.
     * @param channelName Name of channel that was enabled/disabled.
     * @param enabled True = enabled; false = disabled.
     * @param resultCode Result code from the enable/disable operation.
     */
    public RtdxChannelEventData(String channelName, boolean enabled, long resultCode)
    {
        this.channelName = channelName;
        this.enabled = enabled;
        this.resultCode = resultCode;
    }

    @Override
    public String getChannelName()
    {
        return channelName;
    }

    @Override
    public boolean getEnabled()
    {
        return enabled;
    }

    /**
     * This is the raw result code from the operation. Nothing here interprets it as success or
     * failure.
     */
    @Override
    public long getResultCode()
    {
        return resultCode;
    }
}
