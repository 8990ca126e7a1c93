/*
 * Internal listener type for events that carry one boolean value.
 */
package com.ti.debug.engine.scripting.events.internal;

public interface BooleanEventCallback {
    public void onEvent(boolean data);
}
