package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspRegister;

/**
 * The information gleaned from a register transfer request; the register also serves as the memory.
 */
public interface IRegisterAccessEventData extends IMemoryAccessEventData {
    /**
     * Returns the register that was read or written by the request.
     */
    IDspRegister getRegister();
}
