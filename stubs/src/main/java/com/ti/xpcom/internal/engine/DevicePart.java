// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * Flash, target output, refresh and the dialogs the target raises.
 */
public class DevicePart extends Part {

    final FlashManager flash;

    DevicePart(Target target) {
        super(target);
        flash = new FlashManager(target);
    }

    public Native getFlashProgrammerManager() {
        return flash;
    }
}
