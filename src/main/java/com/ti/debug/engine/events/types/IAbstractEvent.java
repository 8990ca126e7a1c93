/*
 * Registers legacy callbacks, with the callback type fixed per event kind.
 */
package com.ti.debug.engine.events.types;

public interface IAbstractEvent<ILegacyCallbackType> {

    void addListener(ILegacyCallbackType callback);
    void removeListener(ILegacyCallbackType callback);

}
