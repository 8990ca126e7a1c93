package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * After a call to {@link IMemory}.read or write, an {@link IMemoryAccessEvent} will be thrown with this object type.
 * This type has the information required to retrieve information the result of the reading operation,
 * along with a flag to indicate that the operation has stopped.
 * 
 * @see IMemoryAccessEvent
 * @see IMemory
 */
public interface IAccessEventData extends IDisposable {
    /**
     * True when the access was sent to every listener rather than answered for a single request.
     */
    boolean isBroadcast();

    /**
     * True when the read or write stopped before it completed.
     */
    boolean wasRequestAborted();
}
