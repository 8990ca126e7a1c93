// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * Programs, symbols, expression evaluation (C expressions and the GEL built-ins) and the call stack of the simulated target.
 */
public class ProgramPart extends Part {

    ProgramPart(Target target) {
        super(target);
    }
}
