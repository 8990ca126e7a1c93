package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

/**
 * Provides type specific registration of <code>ISimpleEventListener</code> and
 * <code>ISimpleEvent</code> elements.<br>
 * <br>
 * Note that the type specific qualification of the {@link ISimpleEvent}
 * elements is extremely important for correct adaptation of
 * <code>EventRegistrationManager.registerListener()</code>. Because Java does
 * not extend function overloading to generic usage, we need a
 * 'ISimpleEvent' class for registration purposes.<br>
 * <br>
 */
public class SimpleEventRegistrationMediator extends
        EventRegistrationMediator<ISimpleEventListener, ISimpleEvent> {
    @Override
    void addListener(ISimpleEventListener l,
                     ISimpleEvent e) {
        // Binds the listener to a data-less simple event, giving the registration manager a
        // concrete non-generic event type to dispatch on.
        e.addISimpleEventListener(l);
    }

    @Override
    void removeListener(ISimpleEventListener l,
                        ISimpleEvent e) {
        // Mirrors addListener; removal must target the same event instance the listener was added
        // to.
        e.removeISimpleEventListener(l);
    }
}
