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

    /** The address of the nearest enabled breakpoint at or after that address, or null. */
    public Long nextBreakpoint(long address) {
        return manager.nextBreakpoint(address);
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
