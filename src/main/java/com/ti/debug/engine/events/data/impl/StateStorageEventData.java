/*
 * Carries event data typed only as nsISupports and presents it as a state storage buffer.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IStateStorageBuffer;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.StateStorageBuffer;
import com.ti.xpcom.interfaces.dsIStateStorageBuffer;
import com.ti.xpcom.interfaces.nsISupports;

public class StateStorageEventData extends AComparableDisposable < nsISupports >implements IEventData<IStateStorageBuffer>
{
    public StateStorageEventData(nsISupports eventData)
    {
        super(eventData);
    }

    @Override
    public IStateStorageBuffer getEventData()
    {
        // Queries the wrapped object for the dsIStateStorageBuffer interface and wraps the result
        // in a new StateStorageBuffer on each call; the cast assumes the query returns that
        // interface type.
        return new StateStorageBuffer((dsIStateStorageBuffer)wrappedObject.queryInterface(dsIStateStorageBuffer.DSISTATESTORAGEBUFFER_IID));
    }
}
