/*
 * Reference-counts a priority event. At construction it tells the native side the event will be
 * handled, and when the count reaches zero it reports that handling finished.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IPriorityEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIPriorityEventData;

public class PriorityEventData extends AComparableDisposable<dsIPriorityEventData> implements
        IPriorityEventData {
    /**
     * Starts at one for the creator; acquire followed by two disposes moves the count to 2, then
     * 1, then 0.
     */
    private int count = 1;

    public PriorityEventData(dsIPriorityEventData data) {
        super(data);
        wrappedObject.willHandleEvent();
    }
    
    @Override
    public synchronized void acquire() {
        count++;
    }
    
    @Override
    public synchronized void dispose() {
        count--;
        if(0 == count) {
            wrappedObject.finishedHandling();
            this.wrappedObject = null;
        }
    }
}
