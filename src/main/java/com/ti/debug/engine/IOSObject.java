/*
 * OS execution object exposing its name, identifier, debuggable task and child objects.
 */
package com.ti.debug.engine;

public interface IOSObject extends IServerObject
{
    String getName();
    boolean isDebuggable();
    long getUniqueIdentifier();
    IDspTask getDebuggableObject();
    IOSObjects getChildOSObjects();
}
