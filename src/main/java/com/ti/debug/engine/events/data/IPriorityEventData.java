package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * An event that the engine waits on until every holder has disposed of it (acquire / dispose are counted).
 */
public interface IPriorityEventData extends IDisposable {
}
