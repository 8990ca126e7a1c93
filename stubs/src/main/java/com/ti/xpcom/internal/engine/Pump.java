// Stand-in for the native debug engine: its event loop (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The engine's event queue. Deliveries are queued by {@link Event#fire} and {@link Event#answer}
 * and run by dsIDebugger.pollThreadMain (forever, on the Java side's polling thread) or by
 * dsIDebugger.poll (what is queued, then return).
 */
public final class Pump {
    private static final LinkedBlockingQueue<Runnable> QUEUE = new LinkedBlockingQueue<>();

    private Pump() {
    }

    static void post(Runnable delivery) {
        QUEUE.add(delivery);
    }

    /** Takes a delivery off the queue; false when it is not there (delivered, or never queued). */
    static boolean cancel(Runnable delivery) {
        return QUEUE.remove(delivery);
    }

    /** Delivers forever. */
    static void runForever() {
        while (true) {
            try {
                run(QUEUE.take());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Delivers what is queued; returns how many deliveries ran. */
    static long drain() {
        long count = 0;
        Runnable delivery;
        while ((delivery = QUEUE.poll()) != null) {
            run(delivery);
            count++;
        }
        return count;
    }

    private static void run(Runnable delivery) {
        try {
            delivery.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
