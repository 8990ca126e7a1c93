// Stand-in for the native debug engine: the flash programmer of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIFlashProgrammerManager;

/**
 * The flash programmer of a target.
 */
public class FlashManager extends Native {
    final Target target;

    FlashManager(Target target) {
        super(dsIFlashProgrammerManager.class);
        this.target = target;
    }
}
