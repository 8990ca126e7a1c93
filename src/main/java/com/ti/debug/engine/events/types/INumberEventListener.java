package com.ti.debug.engine.events.types;

import java.util.EventListener;

/**
 * Receives the long value carried by each firing of the event.
 */
public interface INumberEventListener extends EventListener {
    void onEvent(long data);
}
