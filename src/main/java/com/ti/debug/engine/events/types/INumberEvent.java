package com.ti.debug.engine.events.types;

/**
 * Number event that accepts both legacy callbacks and plain INumberEventListener registrations.
 */
public interface INumberEvent extends IAbstractEvent<INumberEventCallback> {

    void addINumberEventListener(INumberEventListener listener);
    void removeINumberEventListener(INumberEventListener listener);

}
