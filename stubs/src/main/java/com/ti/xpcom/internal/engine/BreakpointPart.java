// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * Breakpoints and global breakpoints of the simulated target. Global breakpoints are one switch,
 * off at first; changing it fires onGlobalBreakpointsChanged with the new state.
 */
public class BreakpointPart extends Part {

    final BreakpointManager manager;
    private boolean global;

    BreakpointPart(Target target) {
        super(target);
        manager = new BreakpointManager(target);
    }

    /** True when a run that reaches that address halts there (the one place that decides it). */
    public boolean halts(long address) {
        return manager.halts(address);
    }

    public Native getBreakpointManager() {
        return manager;
    }

    public boolean canModifyGlobalBreakpoints() {
        return true;
    }

    public synchronized boolean getGlobalBreakpoints() {
        return global;
    }

    public synchronized void setGlobalBreakpoints(boolean enabled) {
        global = enabled;
        fire("onGlobalBreakpointsChanged", enabled);
    }
}
