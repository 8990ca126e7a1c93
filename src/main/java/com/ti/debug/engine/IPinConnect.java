/*
 * Pin connection information, giving each connected pin's name and file by index.
 */
package com.ti.debug.engine;

public interface IPinConnect extends IServerObject
{
    boolean isSupported();
    int getNumPins();
    String getPinName(int index);
    String getPinFileName(int index);
}
