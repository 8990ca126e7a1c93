/*
 * Engine-side listener for halt events: it takes the IDspValue carried in the event data, reads it
 * with toUnsignedInt, and passes the result as a Long to the internal callback.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

class AdapterToIHaltEventCallback implements IObjectEventListener<IEventData<IDspValue>> {

    private final Callback<Long> callback;

    public AdapterToIHaltEventCallback(Callback<Long> callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(IEventData<IDspValue> data) {
        final IDspValue value = data.getEventData();
        final long numberData = value.toUnsignedInt();
        callback.onEvent(numberData);
    }

}
