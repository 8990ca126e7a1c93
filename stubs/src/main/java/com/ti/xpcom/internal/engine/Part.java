// Stand-in for the native debug engine: one area of a target's behaviour (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * An area of a simulated target (memory, execution, breakpoints, ...): its public methods serve
 * the calls on the target's and the user's proxies, and its fields hold that area's state.
 */
public abstract class Part {
    protected final Target target;

    protected Part(Target target) {
        this.target = target;
    }

    /** Fires an event of the target's user (onHalt, onRunning, ...). */
    protected void fire(String event, Object... payload) {
        target.user().event(event).fire(payload);
    }
}
