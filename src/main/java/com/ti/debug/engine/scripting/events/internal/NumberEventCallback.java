/*
 * Internal listener type for events that deliver one long value.
 */
package com.ti.debug.engine.scripting.events.internal;

public interface NumberEventCallback {
    public void onEvent(long data);
}
