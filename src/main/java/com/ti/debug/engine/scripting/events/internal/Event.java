package com.ti.debug.engine.scripting.events.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Generic internal event: adapts callbacks, registers them through a mediator, and remembers the
 * adapted listener for removal.
 */
class Event<CallbackType, UnderlyingCallbackType, UnderlyingEventType> implements IEvent<CallbackType> {

    private final UnderlyingEventType event;
    private final CallbackAdapter<CallbackType, UnderlyingCallbackType> callbackAdapter;
    private final EventRegistrationMediator<UnderlyingCallbackType, UnderlyingEventType> eventRegistrationMediator;
    /**
     * Maps each callback to its adapted listener; the same adapter object must be unregistered
     * later.
     */
    private Map<CallbackType, UnderlyingCallbackType> registeredListeners = new HashMap<CallbackType, UnderlyingCallbackType>();

    Event(UnderlyingEventType event,
          CallbackAdapter<CallbackType, UnderlyingCallbackType> callbackAdapter,
          EventRegistrationMediator<UnderlyingCallbackType, UnderlyingEventType> eventRegistrationMediator) {

        this.event = event;
        this.callbackAdapter = callbackAdapter;
        this.eventRegistrationMediator = eventRegistrationMediator;
    }

    @Override
    public synchronized void addListener(CallbackType listener) {
        // Duplicate adds are ignored, so each callback is wrapped and registered once.
        if (!registeredListeners.containsKey(listener)) {
            final UnderlyingCallbackType callback = callbackAdapter.adapt(listener);
            eventRegistrationMediator.addListener(callback, event);
            registeredListeners.put(listener, callback);
        }
    }

    @Override
    public synchronized void removeListener(CallbackType listener) {
        // Removing an unknown callback is a no-op.
        if (registeredListeners.containsKey(listener)) {
            final UnderlyingCallbackType callback = registeredListeners.get(listener);
            registeredListeners.remove(listener);
            eventRegistrationMediator.removeListener(callback, event);
        }
    }
}
