// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * Breakpoints and global breakpoints of the simulated target.
 */
public class BreakpointPart extends Part {

    final BreakpointManager manager;

    BreakpointPart(Target target) {
        super(target);
        manager = new BreakpointManager(target);
    }

    /** The address of the nearest enabled breakpoint at or after that address, or null. */
    public Long nextBreakpoint(long address) {
        return null;
    }

    public Native getBreakpointManager() {
        return manager;
    }
}
