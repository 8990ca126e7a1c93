/*
 * Unboxes the Long from the decorator and calls the caller's NumberEventCallback; a null Long
 * would throw NullPointerException.
 */
package com.ti.debug.engine.scripting.events.internal;

class NumberEventCallbackAdapter extends Callback<Long> {

    private NumberEventCallback callback;

    NumberEventCallbackAdapter(NumberEventCallback callback) {
        this.callback = callback;
    }

    @Override
    void onEvent(Long data) {
        callback.onEvent(data);
    }
}
