/*
 * Public registration contract for events whose listeners receive no data.
 */
package com.ti.debug.engine.scripting.events;

public interface ISimpleEvent {
    public void addListener(ISimpleEventCallback listener);
    public void removeListener(ISimpleEventCallback listener);
}
