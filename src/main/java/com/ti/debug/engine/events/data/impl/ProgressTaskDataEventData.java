/*
 * Turns the generic payload of a progress update event into progress task data on request.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IProgressTaskData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProgressTaskData;
import com.ti.xpcom.interfaces.nsISupports;

public class ProgressTaskDataEventData extends AComparableDisposable<nsISupports> implements IEventData<IProgressTaskData> {
    public ProgressTaskDataEventData(nsISupports eventData) {
        super(eventData);
    }
    
    @Override
    public IProgressTaskData getEventData() {
        // Each call queries the payload for the progress data interface and builds a new
        // ProgressTaskData.
        return new ProgressTaskData((dsIProgressTaskData) wrappedObject.queryInterface(dsIProgressTaskData.DSIPROGRESSTASKDATA_IID));
    }
}
