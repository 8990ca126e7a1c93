package com.ti.debug.engine.events.types;

import java.util.EventListener;

/**
 * Receives the string, possibly null, carried by each firing of the event.
 */
public interface IStringEventListener extends EventListener {
    void onEvent(String data);
}
