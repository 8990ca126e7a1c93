/*
 * Indexed collection of OS execution objects, read through a count and an item accessor.
 */
package com.ti.debug.engine;

public interface IOSObjects extends IServerObject
{
    int getCount();
    IOSObject getItem(int index);
}
