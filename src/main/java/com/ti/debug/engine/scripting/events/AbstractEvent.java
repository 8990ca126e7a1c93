/*
 * Base for the public events: each ISimpleEventCallback is wrapped once by the subclass's
 * adaptEvent, and that wrapper is registered on an internal IEvent. The map remembers each wrapper
 * so that removal hands the internal event the same instance it was given, since a freshly built
 * wrapper would not match.
 */
package com.ti.debug.engine.scripting.events;

import com.ti.debug.engine.scripting.events.internal.IEvent;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractEvent<UnderlyingEventType> {

    private final IEvent<UnderlyingEventType> adaptedEvent;
    /**
     * Keyed by listener equals and hashCode; both methods lock this object, so the map check and
     * the registration happen together.
     */
    private final Map<ISimpleEventCallback, UnderlyingEventType> registeredListeners = new HashMap<ISimpleEventCallback, UnderlyingEventType>();

    protected abstract UnderlyingEventType adaptEvent(ISimpleEventCallback callback);

    AbstractEvent(IEvent<UnderlyingEventType> adaptedEvent) {
        this.adaptedEvent = adaptedEvent;
    }

    public synchronized void addListener(final ISimpleEventCallback listener) {
        // A second add of an equal listener is ignored, so the internal event never holds two
        // wrappers for it.
        if (!registeredListeners.containsKey(listener)) {
            final UnderlyingEventType callback = adaptEvent(listener);
            adaptedEvent.addListener(callback);
            registeredListeners.put(listener, callback);
        }
    }

    public synchronized void removeListener(final ISimpleEventCallback listener) {
        if (registeredListeners.containsKey(listener)) {
            final UnderlyingEventType callback = registeredListeners.get(listener);
            registeredListeners.remove(listener);
            adaptedEvent.removeListener(callback);
        }
    }
}
