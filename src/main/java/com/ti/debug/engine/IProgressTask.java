package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IProgressTaskData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IStringEvent;

/**
 * A task that can be cancelled by the user
 *
 */
public interface IProgressTask extends IServerObject
{
    /**
     * Get the name of the task
     */
    String getName();

    /**
     * Get the sub activity name
     * 
     * @return the associated subactivity name
     */
    String getSubActivity();

    /**
     * Get the percent complete
     */
    int getPercentDone();

    /**
     * Get the name of the task thats is being performed
     */
    String getTask();

    /**
     * Gets the value if the event can be cancelled
     * 
     * @return true if the event can be cancelled
     */
    boolean getCanCancel();

    /**
     * Whether this panel can calculate the true percent complete - may be using animated progress bar instead
     */
    boolean getHasPercentComplete();

    /**
     * Cancels the operation
     */
    void cancel();

    /**
     * returns true when task is complete
     */
    boolean isDone();

    /**
     * Asks if the task was cancelled
     * 
     * @return true if the task was cancelled
     */
    boolean wasCancelled();

    /**
     * an event when the job progress is updated
     */
    IObjectEvent<IEventData<IProgressTaskData>> onUpdate();

    /**
     * An event when the job is complete
     */
    IStringEvent onCompleted();
}
