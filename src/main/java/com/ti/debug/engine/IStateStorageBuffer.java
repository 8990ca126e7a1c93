package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Interface to provide internal access to the raw state storage buffer
 */
public interface IStateStorageBuffer extends IDisposable
{
    /**
     * Returns the number of entries in the current buffer
     */
    public int getNumberOfEntries();

    /**
     * A flag indicating the buffer is full and time to reset the stop watch
     */
    public boolean isTimeToReset();

    /**
     * Returns true if instruction fetch
     */
    public boolean isInstructionFetch(int nEntry);

    /**
     * Get the value associated with entry and field
     * 
     * @param nEntry the entry number
     * @param nField the field for this entry.
     */
    public int getValue(int nEntry, int nField);
}
