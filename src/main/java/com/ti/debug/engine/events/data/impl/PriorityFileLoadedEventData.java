/*
 * Combines file-load data with priority handling. File queries come from the FileLoadedEventData
 * superclass, while acquire and dispose are forwarded to an inner PriorityEventData.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIPriorityEventData;

/**
 * Priority File Loaded event data.
 */
public class PriorityFileLoadedEventData extends FileLoadedEventData implements
        IPriorityFileLoadedEventData {
    private final PriorityEventData priorityEventData;

    public PriorityFileLoadedEventData(dsIFileLoadedEventData data, dsIPriorityEventData priorityData) {
        super(data);
        priorityEventData = new PriorityEventData(priorityData);        
    }

    @Override
    public void acquire() {
        priorityEventData.acquire();
    }

    @Override
    public void dispose() {
        // Does not call super.dispose, so disposal only counts down the priority handle.
        priorityEventData.dispose();
    }
}
