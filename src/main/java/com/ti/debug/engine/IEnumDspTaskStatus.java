/*
 * Integer codes for a DSP task's run state, with UNKNOWN at -1, halted and running states at 0 to
 * 2, and fault conditions from 3 up.
 */
package com.ti.debug.engine;

public interface IEnumDspTaskStatus
{
    /**
     * Unknown
     */
    public static final int UNKNOWN = -1;
    /**
     * Halted
     */
    public static final int HALTED = 0;
    /**
     * Running
     */
    public static final int RUNNING = 1;
    /**
     * A state separate from RUNNING.
     */
    public static final int FREE_RUNNING = 2;

    /**
     * Power issues
     */
    public static final int NO_POWER = 3;

    /**
     * Connectivity issues
     */
    public static final int CABLE_BREAK = 4;

    /**
     * Clock issues
     */
    public static final int NO_CLOCK = 5;
}
