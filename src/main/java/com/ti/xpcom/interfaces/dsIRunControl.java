package com.ti.xpcom.interfaces;

public interface dsIRunControl extends nsISupports
{
   static public final String DSIRUNCONTROL_IID =
    "{b27440c3-1bdf-4c28-a87e-b5f06cdc92a9}";

    // Execution status values returned by getExecutionState
    static public final int STATUS_UNKNOWN         = -1;
    static public final int STATUS_HALTED          = 0;     
    static public final int STATUS_RUNNING         = 1;

    static public final int STATUS_FREE_RUNNING = 2;

    static public final int STATUS_NO_POWER       = 3;
    static public final int STATUS_CABLE_BREAK    = 4;
    static public final int STATUS_NO_CLOCK       = 5;

    /**
     * No status 6 is defined, so treat these codes as a sparse set, not a range.
     */
    static public final int STATUS_HELD_IN_RESET   = 7;
    
    // Halt event ID values
    static public final int HALT_USER_REQUESTED      = 0;
    static public final int HALT_STEP_FINISHED       = 1;
    static public final int HALT_SW_BREAKPOINT       = 2;
    static public final int HALT_HW_BREAKPOINT       = 3;
    /**
     * Halt IDs skip 4. HALT_UNKNOWN is 5, the same value as dsIRunControlEvents.UNKNOWN.
     */
    static public final int HALT_UNKNOWN             = 5;
    static public final int HALT_GLOBAL_BREAKPOINT   = 6;
    static public final int HALT_END_OF_APPLICATION  = 7; 
    
    public boolean  getCapableExecutionControl();

    // Commands
    public void run();
    public void runWithCondition(String condition);
    public void halt();

    /**
     * freeRun depends on this capability. Check it first.
     */
    public boolean  getCapableFreeRun();
    public void freeRun();
    

    public boolean  getCapableLowPowerRun();
    public void restart();

    /**
     * Returns the current execution status, one of the STATUS_* values.
     * Power status, secure status and halt information are returned
     * through the array arguments.
     */   
    public int getExecutionState(boolean[] pPowerStatus,
                                                  boolean[] pSecureStatus,
                                                  int[] pHaltInfo);
}
