package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Data about a change in profiler status.
 */
public interface IProfStatusEventData extends IDisposable {

    /**
     * @return the new status of this event
     */
    public abstract int getNewStatus();

    /**
     * @return the error id.
     */
    public abstract int getErrorId();

    /**
     * @return the old status of this event
     */
    public abstract int getOldStatus();

}
