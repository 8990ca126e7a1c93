package com.ti.debug.engine.scripting.events.internal;

/**
 * Adapter to allow a {@link SimpleEventCallback} to callback on an {@link ISimpleEvent}.
 * 
 * @see ISimpleEvent
 */
class SimpleEventCallbackAdapter extends Callback<Object> {
    
    private SimpleEventCallback callback;
    
    /**
     * Instantiates a new {@link SimpleEventCallbackAdapter} to adapt the {@link SimpleEventCallback} 
     * for the event.
     * 
     * @param callback The callback to adapt.
     */
    SimpleEventCallbackAdapter(SimpleEventCallback callback) {
        this.callback = callback;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    void onEvent(Object data) {
        // The data argument is dropped because a simple event carries no payload; the adapted
        // callback takes no arguments.
        this.callback.onEvent();
    }
}
