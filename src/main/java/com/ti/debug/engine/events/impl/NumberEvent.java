/*
 * Number event whose listeners are held by the base class; fireEvent pushes a long value to each
 * of them.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventCallback;
import com.ti.debug.engine.events.types.INumberEventListener;

public class NumberEvent extends ALegacySupportManagedEvent<INumberEventListener, INumberEventCallback> implements INumberEvent {

    @Override
    public final void addINumberEventListener(INumberEventListener listener) {
        addEventListener(listener);
    }

    @Override
    public final void removeINumberEventListener(INumberEventListener listener) {
        removeEventListener(listener);
    }

    /**
     * Calls every listener from getListeners. A RuntimeException thrown by one is swallowed, so
     * later listeners still get the value and the caller sees no failure. Errors still propagate.
     */
    public void fireEvent(long data) {
        for(INumberEventListener listener : getListeners()) {
            try {
                listener.onEvent(data);
            } catch (RuntimeException e) {
                // suppress
            }
        }
    }


}
