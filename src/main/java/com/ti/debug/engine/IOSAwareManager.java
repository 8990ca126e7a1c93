/*
 * OS-aware debugging manager: it names the target OS, lists the execution objects and the current
 * one, and switches task-level debugging on or off.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IOSAwareManagerEvents;

public interface IOSAwareManager extends IServerObject, IOSAwareManagerEvents
{
    boolean allowUserToModify();
    void enableTaskLevelDebug(String bpListString);
    boolean isTaskLevelDebugEnabled();
    void disableTaskLevelDebug();
    String getOSName();
    IOSObjects getExecutionObjects();
    IOSObject getCurrentExecutionObject();
}
