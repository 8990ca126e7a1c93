/*
 * Port connection information giving, for each index, the file, page, length and access type, plus
 * an address written into a value the caller supplies.
 */
package com.ti.debug.engine;

public interface IPortConnect extends IServerObject
{
    boolean isSupported();
    int getNumPortsConnected();
    String getFileName(int index);
    void getAddress(int port, IDspValue address);
    short getPageNumber(int index);
    int getLength(int index);
    int getAccessType(int index);
}
