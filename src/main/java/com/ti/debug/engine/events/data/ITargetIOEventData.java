package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Text the target wrote to standard output or standard error.
 */
public interface ITargetIOEventData extends IEventData<String>, IDisposable {
    /** The bytes as the target wrote them. */
    byte[] getRaw();
}
