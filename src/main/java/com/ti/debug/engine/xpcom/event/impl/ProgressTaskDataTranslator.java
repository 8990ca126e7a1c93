/*
 * Wraps an XPCOM event object as progress-task data event data, handing the raw object to
 * ProgressTaskDataEventData without any interface query here.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IProgressTaskData;
import com.ti.debug.engine.events.data.impl.ProgressTaskDataEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class ProgressTaskDataTranslator extends AEventDataTranslator<IEventData<IProgressTaskData>>
{
    public IEventData<IProgressTaskData> translate(nsISupports event)
    {
        return new ProgressTaskDataEventData(event);
    }
}
