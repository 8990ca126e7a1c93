package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/** Interface describing events attached to a number. */
public interface INumberEventData extends IDisposable {
    /**
     * Returns the number this event carries.
     */
    long getData();
}
