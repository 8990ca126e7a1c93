package com.ti.debug.engine;

/**
 * Interface to allow control of a profile clock. A profile clock is a free running clock that increments by one every time that clock event occurs
 * during debug (or capture; see analysis doc for details). The clock is readable and also can be reset to 0 by triggers or during an analysis phase.
 */
public interface IProfileClockManager extends IServerObject
{
    /**
     * Returns true if the clock is enabled.
     * 
     * @return true if enabled
     */
    boolean getClockEnabled();

    /**
     * Enables/Disables the clock
     * 
     * @param enable
     */
    void enableClock(boolean enable);

    /**
     * Returns number of clock events
     * 
     * @return number of clock events
     */
    int getNumClockEvents();

    /**
     * Returns clock events string list
     * 
     * @return clock events string list
     */
    String[] getClockEvents();

    /**
     * Returns current clock event
     * 
     * @return index of the current clock event
     */
    int getCurrentClockEvent();

    /**
     * Sets current clock event
     * 
     * @param clockEvent the event index
     * @return true if applied
     */
    boolean setCurrentClockEvent(int clockEvent);

    /**
     * Returns true is the clock is auto resets
     * 
     * @return true if clock is auto resets
     */
    boolean getIsClockAutoReset();

    /**
     * Enable/Disable clock auto reset
     * 
     * @param autoReset the value
     */
    void setIsClockAutoReset(boolean autoReset);

    /**
     * Resets the clock
     */
    void resetClock();

    /**
     * Reads the clock count
     * 
     * @return the clock count
     */
    long readClockCount();
}
