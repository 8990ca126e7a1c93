/*
 * Bridges an internal no-data event to the public no-data callback type. Each public listener gets
 * its own SimpleEventCallbackAdapter from adaptEvent, and AbstractEvent keeps that adapter so
 * removeListener unregisters the same instance that was added.
 */
package com.ti.debug.engine.scripting.events;

import com.ti.debug.engine.scripting.events.internal.IEvent;
import com.ti.debug.engine.scripting.events.internal.SimpleEventCallback;

class SimpleEvent extends AbstractEvent<SimpleEventCallback> implements ISimpleEvent {

    private class SimpleEventCallbackAdapter implements SimpleEventCallback {

        private ISimpleEventCallback adaptedCallback;

        SimpleEventCallbackAdapter(ISimpleEventCallback adaptedCallback) {
            this.adaptedCallback = adaptedCallback;
        }

        @Override
        public void onEvent() {
            adaptedCallback.onEvent();
        }
    }

    SimpleEvent(IEvent<SimpleEventCallback> adaptedEvent) {
        super(adaptedEvent);
    }

    @Override
    protected SimpleEventCallback adaptEvent(ISimpleEventCallback callback) {
        return new SimpleEventCallbackAdapter(callback);
    }
}
