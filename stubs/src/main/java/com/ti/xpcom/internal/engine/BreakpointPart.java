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

    public Native getBreakpointManager() {
        return manager;
    }
}
