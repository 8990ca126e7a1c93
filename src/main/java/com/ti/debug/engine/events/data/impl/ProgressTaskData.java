/*
 * Reads the sub-activity text and percent done from a native progress payload on each call.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IProgressTaskData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProgressTaskData;

public class ProgressTaskData extends AComparableDisposable<dsIProgressTaskData> implements IProgressTaskData {
    /**
     * Package-private, so only classes in this package, such as ProgressTaskDataEventData, create
     * instances.
     */
    ProgressTaskData(dsIProgressTaskData data) {
        super(data);
    }
    
    @Override
    public String getSubActivity() {
        return wrappedObject.getSubActivity();
    }
        
    @Override
    public int getPercentDone() {
        return wrappedObject.getPercentDone();
    }        
}
