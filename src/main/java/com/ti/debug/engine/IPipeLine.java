/*
 * Pipeline view giving phase names by index, a stall message and a refresh call.
 */
package com.ti.debug.engine;

public interface IPipeLine extends IServerObject
{
    boolean isSupported();
    void refresh();
    int getNumPhases();
    String getPhaseName(int index);
    String getStallMessage();
}
