package com.ti.debug.engine.events.types;

import java.util.EventListener;

/**
 * Receives the boolean value carried by each firing of the event.
 */
public interface IBooleanEventListener extends EventListener {
    void onEvent(boolean data);
}
