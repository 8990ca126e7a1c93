/*
 * Listener that stores the last boolean it received and re-fires it through its own BooleanEvent.
 * Callers can poll for the value or chain further listeners on getEvent.
 */
package com.ti.debug.engine.events.impl.tcl;

import com.ti.debug.engine.events.impl.BooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;

public class BooleanEventListener implements IBooleanEventListener {

    /**
     * Stays null until the first event, which is how eventOccurred tells whether anything arrived.
     */
    private Boolean eventData;
    private final BooleanEvent event;

    public BooleanEventListener() {
        eventData = null;
        event = new BooleanEvent();
    }

    @Override
    public void onEvent(boolean data) {
        eventData = data;
        event.fireEvent(data);
    }

    public boolean eventOccurred() {
        return null != eventData;
    }

    /**
     * Call only after eventOccurred returns true, because unboxing a null here throws a
     * NullPointerException.
     */
    public boolean getEventData() {
        return eventData;
    }

    public IBooleanEvent getEvent() {
        return event;
    }

}
