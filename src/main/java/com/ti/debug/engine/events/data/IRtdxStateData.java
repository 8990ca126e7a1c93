package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/** Data about the RTDX state. */
public interface IRtdxStateData extends IDisposable {
    /** @return whether the DLL RTDX module was able to install/enable the RTDX framework on the platform */
    boolean getEnabled();

    /**
     * @return a positive value indicated platform specific error (e.g. EMU_CMD_*) and a negative value for platform
     *         general error (CodeComposer specific, e.g. usage or module internal error)
     */
    long getResultCode();
}
