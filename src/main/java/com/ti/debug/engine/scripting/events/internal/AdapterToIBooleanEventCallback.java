/*
 * Engine-side boolean listener that forwards each value to an internal Callback; the primitive is
 * boxed, so the callback never receives null.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.types.IBooleanEventListener;

class AdapterToIBooleanEventCallback implements IBooleanEventListener {

    private Callback<Boolean> callback;

    AdapterToIBooleanEventCallback(Callback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(boolean data) {
        callback.onEvent(data);
    }
}
