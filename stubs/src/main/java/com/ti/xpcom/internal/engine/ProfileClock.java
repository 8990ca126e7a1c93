// Stand-in for the native debug engine: the profile clock of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIProfileClockManager;

/**
 * The profile clock (dsIProfileClockManager). The simulated target takes one cycle per
 * instruction, so each event counts the instructions the target passes while the clock is
 * enabled. With auto reset on, the count starts again from zero at each run or step.
 */
public class ProfileClock extends Native {
    /** The events the clock can count. */
    static final String[] EVENTS = {"CPU.cycles", "CPU.instructions"};

    private boolean enabled;
    private boolean autoReset;
    private int event;
    private long count;

    ProfileClock() {
        super(dsIProfileClockManager.class);
    }

    /** The target starts a run or a step. */
    synchronized void starting() {
        if (autoReset) {
            count = 0;
        }
    }

    /** The target passed that many instructions. */
    synchronized void passed(long instructions) {
        if (enabled) {
            count += instructions;
        }
    }

    public synchronized void getClockEnabled(boolean[] result) {
        result[0] = enabled;
    }

    public synchronized void enableClock(boolean enable) {
        enabled = enable;
    }

    public String[] getClockEventNames(long[] number) {
        number[0] = EVENTS.length;
        return EVENTS.clone();
    }

    public synchronized void getCurrentClockEvent(int[] result) {
        result[0] = event;
    }

    public synchronized boolean setCurrentClockEvent(int id) {
        if (id < 0 || id >= EVENTS.length) {
            return false;
        }
        event = id;
        return true;
    }

    public synchronized void getAutoResetClock(boolean[] result) {
        result[0] = autoReset;
    }

    public synchronized void setAutoResetClock(boolean enable) {
        autoReset = enable;
    }

    public synchronized void resetClock() {
        count = 0;
    }

    public synchronized void readClockCount(long[] result) {
        result[0] = count;
    }
}
