/*
 * Public listener, called with no arguments when an event fires.
 */
package com.ti.debug.engine.scripting.events;

public interface ISimpleEventCallback {
    public void onEvent();
}
