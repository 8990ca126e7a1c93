/*
 * Converts an XPCOM event object into engine-side priority file-loaded event data. It queries the
 * same object for its file-loaded and priority interfaces and wraps both typed views together in
 * one PriorityFileLoadedEventData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.debug.engine.events.data.impl.PriorityFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIPriorityEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class PriorityFileLoadedEventDataTranslator extends AEventDataTranslator<IPriorityFileLoadedEventData>
{
    public IPriorityFileLoadedEventData translate(nsISupports event)
    {
        dsIFileLoadedEventData data = (dsIFileLoadedEventData) event.queryInterface(dsIFileLoadedEventData.DSIFILELOADEDEVENTDATA_IID);
        // Both lookups go to the same event object, so the wrapper sees one event through two
        // separate interfaces.
        dsIPriorityEventData priorityEventData =  (dsIPriorityEventData) event.queryInterface(dsIPriorityEventData.DSIPRIORITYEVENTDATA_IID);
        return new PriorityFileLoadedEventData(data, priorityEventData);
    }
}
