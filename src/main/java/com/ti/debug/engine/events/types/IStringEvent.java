package com.ti.debug.engine.events.types;

/**
 * String event that accepts both legacy callbacks and plain IStringEventListener registrations.
 */
public interface IStringEvent extends IAbstractEvent<IStringEventCallback> {

    void addIStringEventListener(IStringEventListener listener);
    void removeIStringEventListener(IStringEventListener listener);

}
