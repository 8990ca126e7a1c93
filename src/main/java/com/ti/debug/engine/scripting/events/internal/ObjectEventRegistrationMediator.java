package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Provides type specific registration of <code>IObjectEventListener</code> and
 * <IObjectEvent> elements.<br>
 * <br>
 * Note that the type specific qualification of the {@link IObjectEvent}
 * elements is extremely important for correct adaptation of
 * <code>EventRegistrationManager.registerListener()</code>. Because Java does
 * not extend function overloading to generic usage, we need a
 * 'IObjectEvent' class for registration purposes.<br>
 * <br>
 */
class ObjectEventRegistrationMediator<DataType> extends
        EventRegistrationMediator<IObjectEventListener<DataType>, IObjectEvent<DataType>> {
    @Override
    void addListener(IObjectEventListener<DataType> l,
                     IObjectEvent<DataType> e) {
        // Attaches the listener to this specific object event; the generic parameter keeps the
        // listener's data type matched to the event's data type at compile time.
        e.addIObjectEventListener(l);
    }

    @Override
    void removeListener(IObjectEventListener<DataType> l,
                        IObjectEvent<DataType> e) {
        // Detaches the same listener instance that addListener attached, so registration and
        // removal stay paired per event.
        e.removeIObjectEventListener(l);
    }
}
