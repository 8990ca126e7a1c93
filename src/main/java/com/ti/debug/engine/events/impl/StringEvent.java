/*
 * String event whose listeners live in the base class; fireEvent passes one string, possibly null,
 * to each of them.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventCallback;
import com.ti.debug.engine.events.types.IStringEventListener;

public class StringEvent extends ALegacySupportManagedEvent<IStringEventListener, IStringEventCallback> implements IStringEvent {

    @Override
    public final void addIStringEventListener(IStringEventListener listener) {
        addEventListener(listener);
    }

    @Override
    public final void removeIStringEventListener(IStringEventListener listener) {
        removeEventListener(listener);
    }

    /**
     * A RuntimeException thrown by a listener is suppressed, so the remaining listeners still
     * receive the string.
     */
    public void fireEvent(String data) {
        for(IStringEventListener listener : getListeners()) {
            try {
                listener.onEvent(data);
            } catch (RuntimeException e) {
                // suppress
            }
        }
    }

}
