package com.ti.debug.engine.impl;

import com.ti.debug.engine.IAdvancedResets;
import com.ti.debug.engine.IResetManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIResetControl;

/**
 * This class is used to setup and issue processor/platform resets for the Debug Subsystem.
 */
public class ResetManager extends AComparableDisposable<dsIResetControl> implements IResetManager {
    /**
     * Constructor.
     * @param resetControl the dsIResetControl interface to be wrapped.
     */
    ResetManager(final dsIResetControl resetControl) {
        super(resetControl);
    }

    /**
     * Returns the ability to halt the processor when reset. 
     * @return true if the processor can be halted when a reset is issued, false otherwise
     */
    public boolean capableHaltOnReset() {
        return wrappedObject.getCapableHaltOnReset();
    }

    /**
     * The advanced resets, fetched on first use.
     */
    private volatile IAdvancedResets resets = null;

    /**
     * Returns  the list of advance resets present on the processor/platform.
     * The list is only retrieved from the underlying reset manager on the first call to this method.
     * @return the 'IAdvancedResets' interface.
     */
    public IAdvancedResets getAdvancedResets() {
        if(null == resets) {
            // Without a lock, two threads may both create the wrapper on first use; volatile makes
            // sure a finished wrapper is seen by other threads.
            resets = new AdvancedResets(wrappedObject.getAvailableResets());
        }
        return resets;
    }

    /**
     * Gets the value of the halt after reset option for the resets.
     * Refer to setResetMode for more information.
     * @return the current state of halt after reset.
     */
    public boolean getResetMode() {
        return wrappedObject.getResetMode();
    }

    /**
     * Sets the value of halt after reset option for the resets.
     * @param val the state of the halt after reset flag
     */
    public void setResetMode(final boolean val) {
        // true means the processor halts after a reset is issued.
        wrappedObject.setResetMode(val);
    }
}
