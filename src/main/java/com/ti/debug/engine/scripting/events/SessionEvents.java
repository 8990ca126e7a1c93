/*
 * Builds the two public session events from an EventHandler once, at construction; the disconnect
 * event drops its boolean flag and the refresh event passes through unchanged.
 */
package com.ti.debug.engine.scripting.events;

import com.ti.debug.engine.scripting.events.internal.EventHandler;

public class SessionEvents {

    private final ISimpleEvent onDisconnectEvent;
    private final ISimpleEvent onRefreshEvent;

    public SessionEvents(EventHandler eventHandler) {
        onDisconnectEvent = new BooleanToSimpleEvent(eventHandler.onDisconnecting());
        onRefreshEvent = new SimpleEvent(eventHandler.onRefresh());
    }

    public ISimpleEvent onDisconnect() {
        return onDisconnectEvent;
    }

    public ISimpleEvent onRefresh() {
        return onRefreshEvent;
    }
}
