/*
 * Display information for an OS object node: name, enabled state, property count, error text and
 * icon id.
 */
package com.ti.debug.engine;

public interface IOSObjNodeInfo extends IServerObject
{
    String getNodeName();
    boolean isEnabled();
    int getNumProperties();
    String getErrorMessage();
    int getIconID();
}
