package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetState;
import com.ti.xpcom.interfaces.dsIRunControl;

import java.util.HashMap;
import java.util.Map;

/**
 * A snapshot of the run state, taken once in the constructor; it does not update afterwards.
 */
class TargetState implements ITargetState
{

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetState#getExecutionState()
     */
    @Override
    public ExecutionState getExecutionState()
    {
        return executionState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetState#isPowered()
     */
    @Override
    public boolean isPowered()
    {
        return isPowered;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetState#isSecured()
     */
    @Override
    public boolean isSecured()
    {
        return isSecure;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetState#getHaltReason()
     */
    @Override
    public HaltReason getHaltReason()
    {
        return haltReason;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetState#haltInUserContext()
     */
    @Override
    public boolean haltInUserContext()
    {
        // Every halt reason except a global breakpoint, UNKNOWN included, counts as a halt in user
        // context.
        return HaltReason.GLOBAL_BREAKPOINT != getHaltReason();
    }

    private final ExecutionState executionState;
    private final boolean isPowered;
    private final boolean isSecure;
    private final HaltReason haltReason;
    /**
     * An execution state code that is not listed maps to null, unlike halt reasons, which fall
     * back to UNKNOWN.
     */
    private static final Map<Integer, ExecutionState> stateMap = new HashMap<Integer, ExecutionState>();
    static
    {
        stateMap.put(-1, ExecutionState.UNKNOWN);
        stateMap.put(0, ExecutionState.HALTED);
        stateMap.put(1, ExecutionState.RUNNING);
        stateMap.put(2, ExecutionState.FREE_RUNNING);
        stateMap.put(7, ExecutionState.HELD_IN_RESET);
        stateMap.put(3, ExecutionState.NO_POWER);
        stateMap.put(4, ExecutionState.CABLE_BREAK);
        stateMap.put(5, ExecutionState.NO_CLOCK);
    }
    private static final Map<Integer, HaltReason> reasonMap;
    static
    {
        reasonMap = new HashMap<Integer, HaltReason>();
        reasonMap.put(0, HaltReason.USER_REQUESTED);
        reasonMap.put(1, HaltReason.STEP_FINISHED);
        reasonMap.put(2, HaltReason.SW_BREAKPOINT);
        reasonMap.put(3, HaltReason.HW_BREAKPOINT);
        reasonMap.put(6, HaltReason.GLOBAL_BREAKPOINT);
        reasonMap.put(5, HaltReason.UNKNOWN);
        reasonMap.put(7, HaltReason.END_OF_APPLICATION);
    }

    TargetState(dsIRunControl runControl)
    {
        // Single-element arrays act as output parameters that the native call fills in.
        boolean arPowered[] =
        {
            false
        };
        boolean arSecure[] =
        {
            false
        };
        int arHaltReason[] =
        {
            0
        };

        // The native call returns the state code and fills the three output arrays in the same
        // call, so all values come from one moment.
        executionState = stateMap.get(runControl.getExecutionState(arPowered, arSecure,
                arHaltReason));

        isPowered = arPowered[0];
        isSecure = arSecure[0];
        haltReason = mapReason(arHaltReason[0]);
    }

    /**
     * A code missing from reasonMap, such as 4, gives UNKNOWN instead of null.
     */
    private HaltReason mapReason(final int xpcomHaltReason)
    {
        HaltReason reason = reasonMap.get(xpcomHaltReason);
        if (null == reason)
            reason = HaltReason.UNKNOWN;
        return reason;
    }

}
