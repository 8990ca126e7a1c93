package com.ti.debug.engine;

/**
 * The ITargetState interface
 */
public interface ITargetState {

    /**
     * Execution state values.
     */
    public enum ExecutionState {
        /**
         * FREE_RUNNING is separate from RUNNING, so a "target is running" check must test both.
         */
        UNKNOWN, HALTED, RUNNING, FREE_RUNNING, HELD_IN_RESET, NO_POWER, CABLE_BREAK, NO_CLOCK
    }

    /**
     * USER_REQUESTED and STEP_FINISHED have empty descriptions. Code displaying getDescription
     * must handle a blank string for those two.
     */
    public enum HaltReason {
        USER_REQUESTED(""), 
        STEP_FINISHED(""), 
        SW_BREAKPOINT("SW Breakpoint"), 
        HW_BREAKPOINT("HW Breakpoint"), 
        GLOBAL_BREAKPOINT("Cross-triggering"), 
        UNKNOWN("Unknown"), 
        END_OF_APPLICATION("Application Exit");
        
        /**
         * Set only by the constructor and never reassigned.
         */
        private String description;
        
        HaltReason(String description) {
            this.description = description;
        }
        
        public String getDescription() {
            return description;
        }
    }
    
    /**
     * Returns the execution state of the target.
     * 
     * @return The execution state.
     */
    public ExecutionState getExecutionState();

    /**
     * Determine if the target is powered or not.
     * 
     * @return boolean
     */
    public boolean isPowered();

    public boolean isSecured();
    
    /**
     * The HaltReason describes what happened on the target to cause a halt
     * 
     * @return The HaltReason
     */
    public HaltReason getHaltReason();

    /**
     * Indicates if the target is known to be halted in user's code (application and libraries) and
     * not DSPs internal code (The rts, Bios)
     * 
     * @return boolean value indicating if target is known to be in user code
     */
    public boolean haltInUserContext();
}
