/*
 * Bridges an XPCOM object event to a string event. While registered, the wrapped dsIObjectEvent
 * hands raw nsISupports data to a private callback. That callback runs the data through a
 * TargetIOEventDataTranslator and fires the resulting string to this event's listeners.
 * registerForEvents and unregisterForEvents attach and detach that same callback.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.xpcom.event.impl.TargetIOEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

public class ManagedTargetIOEventToStringEvent extends StringEvent {

    private final dsIObjectEvent event;
    private final TargetIOEventDataTranslator dataTranslator;
    /**
     * A single callback instance is kept for the object's lifetime, so removeListener receives the
     * exact object that addListener was given.
     */
    private final dsIObjectEventCallback xpcomListener = new dsIObjectEventCallback() {
        @Override
        public void onEvent(nsISupports data) {
            // Each delivery is translated anew, and the string goes through StringEvent.fireEvent,
            // which keeps one failing listener from stopping the rest.
            final String translatedData = dataTranslator.translate(data).getEventData();
            fireEvent(translatedData);
        }

        @Override
        public nsISupports queryInterface(String iid) {
            // only the callback interface and nsISupports are supported
            if (iid.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID) ||
                iid.equals(nsISupports.NS_ISUPPORTS_IID))
            {
                return this;
            }
            return null;
        }
    };

    public ManagedTargetIOEventToStringEvent(dsIObjectEvent eventToWrap) {
        this.dataTranslator = new TargetIOEventDataTranslator();
        this.event = eventToWrap;
    }

    @Override
    protected final void registerForEvents() {
        event.addListener(xpcomListener);
    }

    @Override
    protected final void unregisterForEvents() {
        event.removeListener(xpcomListener);
    }



}
