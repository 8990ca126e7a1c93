package com.ti.debug.engine;

/**
 * Declares no members of its own, so it adds nothing to IActionGroup's contract.
 */
public interface ISynchronousGroup extends IActionGroup {
    
    // NOTE: This interface is merely used as a marker for identifying the role
    // an IActionGroup plays.
    
}
