package com.ti.debug.engine.events.types;

/**
 * Payload-free event that accepts both legacy callbacks and plain ISimpleEventListener
 * registrations.
 */
public interface ISimpleEvent extends IAbstractEvent<ISimpleEventCallback> {

    void addISimpleEventListener(ISimpleEventListener listener);
    void removeISimpleEventListener(ISimpleEventListener listener);

}
