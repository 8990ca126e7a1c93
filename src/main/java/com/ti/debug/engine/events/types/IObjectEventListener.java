package com.ti.debug.engine.events.types;

import java.util.EventListener;

/**
 * Receives the DataType value carried by each firing of the event.
 */
public interface IObjectEventListener<DataType> extends EventListener {
    void onEvent(DataType data);
}
