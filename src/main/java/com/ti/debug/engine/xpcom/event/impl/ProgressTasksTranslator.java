/*
 * Wraps an XPCOM event object as progress-task event data without querying it first, leaving the
 * raw object to ProgressTaskEventData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.impl.ProgressTaskEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class ProgressTasksTranslator extends AEventDataTranslator<IEventData<IProgressTask>>
{
    public IEventData<IProgressTask> translate(nsISupports event)
    {
        return new ProgressTaskEventData(event);
    }
}
