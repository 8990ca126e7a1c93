/*
 * Listener that stores the last string it received and forwards it to listeners of its own
 * StringEvent.
 */
package com.ti.debug.engine.events.impl.tcl;

import com.ti.debug.engine.events.impl.StringEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;

public class StringEventListener implements IStringEventListener {

    private String eventData;
    /**
     * Tracked apart from eventData, since a fired string may be null and still counts as an event.
     */
    private boolean gotEvent;
    private final StringEvent event;

    public StringEventListener() {
        eventData = null;
        gotEvent = false;
        event = new StringEvent();
    }

    @Override
    public void onEvent(String data) {
        eventData = data;
        gotEvent = true;
        // Re-firing comes after the state update, so downstream listeners see eventOccurred return
        // true.
        event.fireEvent(data);
    }

    public boolean eventOccurred() {
        return gotEvent;
    }

    public String getEventData() {
        return eventData;
    }

    public IStringEvent getEvent() {
        return event;
    }

}
