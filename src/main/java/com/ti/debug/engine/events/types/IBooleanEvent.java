package com.ti.debug.engine.events.types;

/**
 * Boolean event that accepts both legacy callbacks and plain IBooleanEventListener registrations.
 */
public interface IBooleanEvent extends IAbstractEvent<IBooleanEventCallback> {

    void addIBooleanEventListener(IBooleanEventListener listener);
    void removeIBooleanEventListener(IBooleanEventListener listener);

}
