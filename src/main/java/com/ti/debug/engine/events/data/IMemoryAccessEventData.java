package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspMemory;

/** 
 * This interface represents the information gleaned from a memory transfer request.
 */
public interface IMemoryAccessEventData extends IAccessEventData {
    /**
     * Returns the memory that was read or written by the request.
     */
    IDspMemory getMemory();
}
