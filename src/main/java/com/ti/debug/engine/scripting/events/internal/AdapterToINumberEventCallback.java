/*
 * Engine-side number listener that boxes each long and forwards it to an internal Callback.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.INumberEventListener;

public class AdapterToINumberEventCallback implements INumberEventListener {

    private Callback<Long> callback;

    AdapterToINumberEventCallback(Callback<Long> callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(long data) {
        callback.onEvent(data);
    }
}
