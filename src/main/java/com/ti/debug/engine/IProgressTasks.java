package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * An interface to monitor long running tasks.
 * 
 */
public interface IProgressTasks
{
    /**
     * An event for a task start
     */
    IObjectEvent<IEventData<IProgressTask>> onTaskStart();
}
