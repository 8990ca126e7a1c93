/*
 * Exposes a boolean-valued internal event as a plain event by registering an adapter that drops
 * the flag and calls the public no-argument callback; AbstractEvent tracks each adapter so the
 * matching one is removed later.
 */
package com.ti.debug.engine.scripting.events;

import com.ti.debug.engine.scripting.events.internal.BooleanEventCallback;
import com.ti.debug.engine.scripting.events.internal.IEvent;

class BooleanToSimpleEvent extends AbstractEvent<BooleanEventCallback> implements ISimpleEvent {

    private class BooleanToSimpleEventCallbackAdapter implements BooleanEventCallback {

        private ISimpleEventCallback adaptedCallback;

        BooleanToSimpleEventCallbackAdapter(ISimpleEventCallback adaptedCallback) {
            this.adaptedCallback = adaptedCallback;
        }

        @Override
        public void onEvent(boolean data) {
            // The boolean value is discarded; listeners learn only that the event fired.
            adaptedCallback.onEvent();
        }
    }

    BooleanToSimpleEvent(IEvent<BooleanEventCallback> adaptedEvent) {
        super(adaptedEvent);
    }

    @Override
    protected BooleanEventCallback adaptEvent(ISimpleEventCallback callback) {
        return new BooleanToSimpleEventCallbackAdapter(callback);
    }
}
