/*
 * Holds an immutable snapshot of the target's run state, taken in the constructor with a single
 * native call. That call returns the execution state code and fills three one-element arrays as
 * out-parameters for power, security and halt reason. The codes are translated through two static
 * tables, and the getters only return the stored results.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ITargetState;
import com.ti.xpcom.interfaces.dsIRunControl;

import java.util.HashMap;
import java.util.Map;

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
        // True for every halt reason except GLOBAL_BREAKPOINT, including UNKNOWN.
        return HaltReason.GLOBAL_BREAKPOINT != getHaltReason();
    }

    private final ExecutionState executionState;
    private final boolean isPowered;
    private final boolean isSecure;
    private final HaltReason haltReason;
    /**
     * Filled once in the static block below and not changed afterwards.
     */
    private static final Map<Integer, ExecutionState> stateMap = new HashMap<Integer, ExecutionState>();
    static
    {
        stateMap.put(dsIRunControl.STATUS_UNKNOWN, ExecutionState.UNKNOWN);
        stateMap.put(dsIRunControl.STATUS_HALTED, ExecutionState.HALTED);
        stateMap.put(dsIRunControl.STATUS_RUNNING, ExecutionState.RUNNING);
        stateMap.put(dsIRunControl.STATUS_FREE_RUNNING, ExecutionState.FREE_RUNNING);
        stateMap.put(dsIRunControl.STATUS_HELD_IN_RESET, ExecutionState.HELD_IN_RESET);
        stateMap.put(dsIRunControl.STATUS_NO_POWER, ExecutionState.NO_POWER);
        stateMap.put(dsIRunControl.STATUS_CABLE_BREAK, ExecutionState.CABLE_BREAK);
        stateMap.put(dsIRunControl.STATUS_NO_CLOCK, ExecutionState.NO_CLOCK);
    }
    private static final Map<Integer, HaltReason> reasonMap;
    static
    {
        reasonMap = new HashMap<Integer, HaltReason>();
        reasonMap.put(dsIRunControl.HALT_USER_REQUESTED, HaltReason.USER_REQUESTED);
        reasonMap.put(dsIRunControl.HALT_STEP_FINISHED, HaltReason.STEP_FINISHED);
        reasonMap.put(dsIRunControl.HALT_SW_BREAKPOINT, HaltReason.SW_BREAKPOINT);
        reasonMap.put(dsIRunControl.HALT_HW_BREAKPOINT, HaltReason.HW_BREAKPOINT);
        reasonMap.put(dsIRunControl.HALT_GLOBAL_BREAKPOINT, HaltReason.GLOBAL_BREAKPOINT);
        reasonMap.put(dsIRunControl.HALT_UNKNOWN, HaltReason.UNKNOWN);
        reasonMap.put(dsIRunControl.HALT_END_OF_APPLICATION, HaltReason.END_OF_APPLICATION);
    }

    TargetState(dsIRunControl runControl)
    {
        // Each one-element array is an out-parameter slot the native call writes into. If a slot
        // is not written, the default shown here (false or 0) is kept.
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

        // A state code missing from stateMap leaves executionState null. Unlike the halt reason,
        // there is no fallback here.
        executionState = stateMap.get(runControl.getExecutionState(arPowered, arSecure,
                arHaltReason));

        isPowered = arPowered[0];
        isSecure = arSecure[0];
        haltReason = mapReason(arHaltReason[0]);
    }

    private HaltReason mapReason(final int xpcomHaltReason)
    {
        HaltReason reason = reasonMap.get(xpcomHaltReason);
        // An unmapped halt code becomes UNKNOWN rather than null. For example, any code outside
        // the seven in reasonMap gives HaltReason.UNKNOWN.
        if (null == reason)
            reason = HaltReason.UNKNOWN;
        return reason;
    }

}
