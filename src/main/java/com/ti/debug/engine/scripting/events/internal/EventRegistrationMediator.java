/*
 * Hides each engine event type's own add and remove method names behind one pair of calls.
 */
package com.ti.debug.engine.scripting.events.internal;

abstract class EventRegistrationMediator<ListenerType, EventType> {
    abstract void addListener(ListenerType listener, EventType event);
    abstract void removeListener(ListenerType listener, EventType event);
}
