/*
 * Turns the boxed Callback form back into a BooleanEventCallback call; a null value would throw
 * NullPointerException on unboxing.
 */
package com.ti.debug.engine.scripting.events.internal;

class BooleanEventCallbackAdapter extends Callback<Boolean> {

    private BooleanEventCallback callback;

    BooleanEventCallbackAdapter(BooleanEventCallback callback) {
        this.callback = callback;
    }

    @Override
    void onEvent(Boolean data) {
        callback.onEvent(data);
    }
}
