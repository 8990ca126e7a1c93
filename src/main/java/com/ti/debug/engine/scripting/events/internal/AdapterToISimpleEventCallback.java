/*
 * Engine-side no-data listener; the internal Callback takes one argument, so it is always called
 * with null.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.ISimpleEventListener;

public class AdapterToISimpleEventCallback implements ISimpleEventListener {

    private Callback<Object> callback;

    AdapterToISimpleEventCallback(Callback<Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        callback.onEvent(null);
    }
}
