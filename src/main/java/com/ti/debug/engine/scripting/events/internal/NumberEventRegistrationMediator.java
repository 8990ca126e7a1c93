/*
 * Maps the generic add and remove calls onto INumberEvent's own listener methods, so Event can
 * register number listeners without knowing that interface.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventListener;

public class NumberEventRegistrationMediator extends EventRegistrationMediator<INumberEventListener, INumberEvent> {

    @Override
    void addListener(INumberEventListener listener, INumberEvent event) {
        event.addINumberEventListener(listener);
    }

    @Override
    void removeListener(INumberEventListener listener, INumberEvent event) {
        event.removeINumberEventListener(listener);
    }
}
