// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * Execution of the simulated target: run, halt, steps, resets, restart and the profile clock.
 */
public class RunPart extends Part {

    RunPart(Target target) {
        super(target);
    }
}
