/*
 * Event without payload; fireEvent notifies each listener held by the base class that the event
 * happened.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventCallback;
import com.ti.debug.engine.events.types.ISimpleEventListener;

public class SimpleEvent extends ALegacySupportManagedEvent<ISimpleEventListener, ISimpleEventCallback> implements ISimpleEvent {

    @Override
    public final void addISimpleEventListener(ISimpleEventListener listener) {
        addEventListener(listener);
    }

    @Override
    public final void removeISimpleEventListener(ISimpleEventListener listener) {
        removeEventListener(listener);
    }

    /**
     * Calls onEvent on every listener. A RuntimeException from one is swallowed, so the loop
     * continues and fireEvent itself does not throw for it.
     */
    public void fireEvent() {
        for(ISimpleEventListener listener : getListeners()) {
            try {
            	listener.onEvent();
            } catch (RuntimeException e) {
            	// suppress
            }
        }
    }

}
