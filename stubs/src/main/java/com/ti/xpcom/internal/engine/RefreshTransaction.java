// Stand-in for the native debug engine: a refresh transaction of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsITransaction;

/**
 * Returned by dsIRefreshControl.beginRefresh: while one is open, the target's refreshes wait;
 * when the last one ends, a waiting refresh fires (see DevicePart).
 */
public class RefreshTransaction extends Native {
    private final DevicePart device;
    private boolean ended;

    RefreshTransaction(DevicePart device) {
        super(dsITransaction.class);
        this.device = device;
    }

    public void end() {
        synchronized (this) {
            if (ended) {
                throw new IllegalStateException("The refresh transaction has already ended");
            }
            ended = true;
        }
        device.endRefresh();
    }
}
