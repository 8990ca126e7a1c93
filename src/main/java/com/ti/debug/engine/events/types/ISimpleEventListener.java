package com.ti.debug.engine.events.types;

import java.util.EventListener;

/**
 * Called once for each firing of the event, with no data.
 */
public interface ISimpleEventListener extends EventListener {
    void onEvent();
}
