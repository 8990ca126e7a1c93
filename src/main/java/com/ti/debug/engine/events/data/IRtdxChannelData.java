package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * The state of an RTDX channel.
 */
public interface IRtdxChannelData extends IDisposable {
    String getChannelName();

    boolean getEnabled();

    long getResultCode();
}
