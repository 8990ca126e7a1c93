// Stand-in for the native debug engine: an event source (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.concurrent.CopyOnWriteArrayList;

import com.ti.xpcom.interfaces.dsIBooleanEvent;
import com.ti.xpcom.interfaces.dsIBooleanEventCallback;
import com.ti.xpcom.interfaces.dsICancelable;
import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * One event of one stand-in object. Its callbacks may be added and removed while it is being
 * delivered; {@link #fire} queues the delivery on the {@link Pump}, which calls every callback
 * registered at that time with the payload (none, a String, a number, a boolean or an object).
 */
public class Event extends Native {
    private final String name;
    private final CopyOnWriteArrayList<Object> callbacks = new CopyOnWriteArrayList<>();

    Event(String name) {
        super(dsISimpleEvent.class, dsIStringEvent.class, dsINumberEvent.class, dsIBooleanEvent.class, dsIObjectEvent.class);
        this.name = name;
    }

    public void addListener(Object callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeListener(Object callback) {
        callbacks.remove(callback);
    }

    /** Queues the delivery of the event with that payload (nothing for a simple event). */
    public void fire(Object... payload) {
        Object data = payload.length == 0 ? null : payload[0];
        Pump.post(() -> {
            for (Object callback : callbacks) {
                deliver(callback, data);
            }
        });
    }

    /** Calls one callback of any event kind with the payload. */
    static void deliver(Object callback, Object data) {
        if (callback instanceof dsISimpleEventCallback) {
            ((dsISimpleEventCallback) callback).onEvent();
        } else if (callback instanceof dsIStringEventCallback) {
            ((dsIStringEventCallback) callback).onEvent((String) data);
        } else if (callback instanceof dsINumberEventCallback) {
            ((dsINumberEventCallback) callback).onEvent(((Number) data).longValue());
        } else if (callback instanceof dsIBooleanEventCallback) {
            ((dsIBooleanEventCallback) callback).onEvent((Boolean) data);
        } else if (callback instanceof dsIObjectEventCallback) {
            ((dsIObjectEventCallback) callback).onEvent((nsISupports) toJava(data, nsISupports.class));
        }
    }

    /**
     * Delivers the event at once on the calling thread, for a delivery that must reach the
     * callbacks before the one being run (call it only from within a delivery).
     */
    public void deliverNow(Object... payload) {
        Object data = payload.length == 0 ? null : payload[0];
        for (Object callback : callbacks) {
            deliver(callback, data);
        }
    }

    /**
     * Queues one call of a per-request callback (null callbacks are skipped); answers the request
     * (dsICancelable), which can be cancelled while the call is still queued.
     */
    public static Native answer(Object callback, Object data) {
        Runnable delivery = () -> deliver(callback, data);
        if (callback != null) {
            Pump.post(delivery);
        }
        return new Request(delivery);
    }

    /** A request whose answer is queued: cancelling takes the answer off the queue, if it is still there. */
    static class Request extends Native {
        private final Runnable delivery;

        Request(Runnable delivery) {
            super(dsICancelable.class);
            this.delivery = delivery;
        }

        public boolean cancel() {
            return Pump.cancel(delivery);
        }
    }

    @Override
    public String toString() {
        return "Event " + name;
    }
}
