package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IPriorityFileLoadedEventData;
import com.ti.debug.engine.events.data.impl.PriorityFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIPriorityEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Builds the priority file-loaded event from one native object viewed through two interfaces.
 */
public class PriorityFileLoadedEventDataTranslator extends AEventDataTranslator<IPriorityFileLoadedEventData>
{
    public IPriorityFileLoadedEventData translate(nsISupports event)
    {
        // The same event object is queried twice, once for the file-loaded data and once for its
        // priority data.
        dsIFileLoadedEventData data = (dsIFileLoadedEventData) event.queryInterface("{3446a70d-92f0-4c3e-bc5e-78b4f3a1fd4e}");
        dsIPriorityEventData priorityEventData =  (dsIPriorityEventData) event.queryInterface("{2f105fe9-f221-4ac3-8ff6-deb4f93e451b}");
        // Both views are handed over together, so the event data can read either.
        return new PriorityFileLoadedEventData(data, priorityEventData);
    }
}
