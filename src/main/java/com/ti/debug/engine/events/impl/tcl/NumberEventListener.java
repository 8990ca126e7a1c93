/*
 * Listener that records the last long it received and forwards it through its own NumberEvent,
 * which is exposed by getEvent.
 */
package com.ti.debug.engine.events.impl.tcl;

import com.ti.debug.engine.events.impl.NumberEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventListener;

public class NumberEventListener implements INumberEventListener {

    /**
     * A null value means no event has arrived yet.
     */
    private Long eventData;
    private final NumberEvent event;

    public NumberEventListener() {
        eventData = null;
        event = new NumberEvent();
    }

    @Override
    public void onEvent(long data) {
        eventData = data;
        event.fireEvent(data);
    }

    public boolean eventOccurred() {
        return null != eventData;
    }

    /**
     * Unboxing fails with a NullPointerException before the first event, so check eventOccurred
     * first.
     */
    public long getEventData() {
        return eventData;
    }

    public INumberEvent getEvent() {
        return event;
    }

}
