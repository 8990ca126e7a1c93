/*
 * Wraps a native progress task, forwarding its queries and cancel request to the native object and
 * exposing its completion and update notifications as managed events. Both managed events are
 * built once in the constructor, the update event with a ProgressTaskDataTranslator. The same
 * instances are returned on every onCompleted and onUpdate call. The getters read the native task
 * on each call, so they reflect its state at that moment.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IProgressTaskData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.ProgressTaskDataTranslator;
import com.ti.xpcom.interfaces.dsIProgressTask;

public class ProgressTask extends AComparableDisposable<dsIProgressTask> implements IProgressTask {
    
    ManagedStringEvent managedOnCompleted;
    ManagedObjectEvent<IEventData<IProgressTaskData>> managedOnUpdate;
    
    public ProgressTask(dsIProgressTask task) {
        super(task);
        // Created here rather than per call, so listeners registered through repeated onCompleted
        // or onUpdate calls all reach the same event objects.
        this.managedOnCompleted = 
                new ManagedStringEvent(wrappedObject.onCompleted());
        this.managedOnUpdate = 
                new ManagedObjectEvent<IEventData<IProgressTaskData>>(wrappedObject.onUpdate(), 
                        new ProgressTaskDataTranslator());
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#cancel()
     */
    @Override
    public void cancel() {
        // Forwards the request without checking getCanCancel first.
        this.wrappedObject.cancel();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#getCanCancel()
     */
    @Override
    public boolean getCanCancel() {
        return this.wrappedObject.getCanCancel();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#getName()
     */
    @Override
    public String getName() {
        return this.wrappedObject.getName();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#getPercentDone()
     */
    @Override
    public int getPercentDone() {
        // Read live from the native task, not from the last update payload.
        return this.wrappedObject.getPercentDone();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#getSubActivity()
     */
    @Override
    public String getSubActivity() {
        return this.wrappedObject.getSubActivity();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#isDone()
     */
    @Override
    public boolean isDone() {
        return this.wrappedObject.isDone();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.interfaces.IntrinsicEvents#onCompleted()
     */
    @Override
    public IStringEvent onCompleted() {
        // Returns the instance built in the constructor, never a new one.
        return managedOnCompleted;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#onUpdate()
     */
    @Override
    public IObjectEvent<IEventData<IProgressTaskData>> onUpdate() {
        return managedOnUpdate;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#wasCancelled()
     */
    @Override
    public boolean wasCancelled() {
        return this.wrappedObject.wasCancelled();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.IProgressTask#getTask()
     */
    @Override
    public String getTask() {
        return this.wrappedObject.getTask();
    }

    @Override
    public boolean getHasPercentComplete() {
        // The native method is named getHasPercentCompletion; this maps the interface name onto
        // it.
        return this.wrappedObject.getHasPercentCompletion();
    }
}
