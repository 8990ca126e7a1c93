/*
 * Listener that records the last value it received and re-fires it through its own ObjectEvent.
 * This lets callers poll the value or attach further listeners.
 */
package com.ti.debug.engine.events.impl.tcl;

import com.ti.debug.engine.events.impl.ObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

public class ObjectEventListener<DataType> implements IObjectEventListener<DataType> {

    private DataType eventData;
    /**
     * A separate flag is needed because the delivered data may itself be null, so a null eventData
     * cannot mean that no event arrived.
     */
    private boolean gotEvent;
    private final ObjectEvent<DataType> event;

    public ObjectEventListener() {
        eventData = null;
        gotEvent = false;
        event = new ObjectEvent<DataType>();
    }

    @Override
    public void onEvent(DataType data) {
        // The value is stored and the flag set before re-firing, so a chained listener that polls
        // this object already sees the new state.
        eventData = data;
        gotEvent = true;
        event.fireEvent(data);
    }

    public boolean eventOccurred() {
        return gotEvent;
    }

    public DataType getEventData() {
        return eventData;
    }

    public IObjectEvent<DataType> getEvent() {
        return event;
    }

}
