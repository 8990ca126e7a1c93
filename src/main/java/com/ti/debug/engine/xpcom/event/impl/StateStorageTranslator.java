/*
 * Wraps an XPCOM event object as state-storage buffer event data, handing the raw object to
 * StateStorageEventData without an interface query in this translator.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IStateStorageBuffer;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.impl.StateStorageEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class StateStorageTranslator extends AEventDataTranslator<IEventData<IStateStorageBuffer>>
{
    public IEventData<IStateStorageBuffer> translate(nsISupports event)
    {
        return new StateStorageEventData(event);
    }
}
