/*
 * Internal registration contract, typed by the callback each event accepts.
 */
package com.ti.debug.engine.scripting.events.internal;

public interface IEvent<CallbackType> {
    public void addListener(CallbackType listener);
    public void removeListener(CallbackType listener);
}
