package com.ti.debug.engine.scripting.events.internal;

/**
 * Callback upon a raised {@link ISimpleEvent}, that includes no data.
 * 
 * @see ISimpleEventListener
 */               
public interface SimpleEventCallback {
    /**
     * The event is raised.
     */
    void onEvent();
}
