/*
 * Remote OS object offering indexed properties, node information, an object count and creation of
 * related objects from a numeric handle.
 */
package com.ti.debug.engine;

public interface IOSObj extends IServerObject
{
    IOSObjPropInfo getOSObjProperty(int properytIndex);
    int getNumOSObj();
    IOSObj createOSObjFromHandle(long objHandle);
    IOSObjNodeInfo getOSObjNodeInfo();
    int getOSObjHandle(int prevObj);
}
