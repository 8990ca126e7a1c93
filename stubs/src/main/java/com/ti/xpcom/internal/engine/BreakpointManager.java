// Stand-in for the native debug engine: the breakpoint manager of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIBreakpointManager;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEvents;

/**
 * The breakpoints of a target.
 */
public class BreakpointManager extends Native {
    final Target target;

    BreakpointManager(Target target) {
        super(dsIBreakpointManager.class, dsIBreakpointManagerEvents.class);
        this.target = target;
    }
}
