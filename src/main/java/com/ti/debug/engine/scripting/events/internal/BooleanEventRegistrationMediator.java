/*
 * Registers and unregisters engine boolean listeners on an IBooleanEvent, giving Event one uniform
 * add and remove call while the engine interface keeps its own method names.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;

public class BooleanEventRegistrationMediator extends EventRegistrationMediator<IBooleanEventListener, IBooleanEvent>{

    @Override
    void addListener(IBooleanEventListener listener, IBooleanEvent event) {
        event.addIBooleanEventListener(listener);
    }

    @Override
    void removeListener(IBooleanEventListener listener, IBooleanEvent event) {
        event.removeIBooleanEventListener(listener);
    }
}
