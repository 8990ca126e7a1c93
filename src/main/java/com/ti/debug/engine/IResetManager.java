package com.ti.debug.engine;

/**
 * Interface to allow user to maintain reset properties.
 */
public interface IResetManager extends IServerObject
{
    /**
     * Returns reset mode status.
     * 
     * @return reset mode status.
     */
    boolean getResetMode();

    /**
     * Returns advanced resets interface.
     * 
     * @return advanced resets interface
     */
    IAdvancedResets getAdvancedResets();

    /**
     * Is it possible to set a halt after reset flag with the current system?
     * 
     * @return true is possible, false if not. Keep in mind you could still use advanced resets to set one -- this question is about the overall system
     *         configuration.
     */
    boolean capableHaltOnReset();

    /**
     * Set reset mode.
     * 
     * @param currentStatus
     */
    void setResetMode(boolean currentStatus);
}
