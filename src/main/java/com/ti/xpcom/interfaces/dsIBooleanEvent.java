/*
 * Event source that registers and unregisters callbacks that receive a boolean value through
 * onEvent.
 */
package com.ti.xpcom.interfaces;

/* dsIBooleanEvent */
public interface dsIBooleanEvent extends nsISupports
{

    
    static public final String DSIBOOLEANEVENT_IID = "{e0f4a1a8-7d76-4e5f-8375-4c7144d3289d}";

    public void addListener (dsIBooleanEventCallback pCallback);

    public void removeListener (dsIBooleanEventCallback pCallback);

}
