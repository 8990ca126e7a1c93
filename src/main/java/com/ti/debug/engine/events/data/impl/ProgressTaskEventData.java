/*
 * Exposes the generic payload of an event as a progress task.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProgressTask;
import com.ti.xpcom.interfaces.nsISupports;

public class ProgressTaskEventData extends AComparableDisposable<nsISupports> implements
        IEventData<IProgressTask> {
    public ProgressTaskEventData(nsISupports eventData) {
        super(eventData);
    }
    
    @Override
    public IProgressTask getEventData() {
        // Each call queries for the progress task interface and builds a new ProgressTask, which
        // constructs its own managed event objects.
        return new ProgressTask((dsIProgressTask) wrappedObject.queryInterface(dsIProgressTask.DSIPROGRESSTASK_IID));
    }
}
