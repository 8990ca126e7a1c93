/*
 * Turns an XPCOM number event into a typed object event. Each long value received by an internal
 * callback is converted by an AEventNumberTranslator, and the resulting DataType is handed to
 * fireEvent for the Java listeners. The callback is attached to the XPCOM event in
 * registerForEvents and detached in unregisterForEvents, so the translator runs only while that
 * subscription is active.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.xpcom.event.impl.AEventNumberTranslator;
import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Implementation of dsINumberEventCallback, which registers itself only when necessary.
 */
public class ManagedNumberToObjectEvent<DataType> extends ObjectEvent<DataType>
{
    private final dsINumberEvent                   event;
    private final AEventNumberTranslator<DataType> dataTranslator;
    /**
     * Held in a final field so that the same callback instance is both added and removed.
     */
    private final dsINumberEventCallback           xpcomListener = new dsINumberEventCallback()
                    {
                        @Override
                        public void onEvent(long data)
                        {
                            // Translation happens once per notification, before dispatch, so every
                            // listener of one firing receives the same translated object.
                            DataType translatedData = dataTranslator.translate(data);
                            ManagedNumberToObjectEvent.this.fireEvent(translatedData);
                        }

                        @Override
                        public nsISupports queryInterface(String iid)
                        {
                            // Responds to the number-event callback IID and nsISupports only;
                            // other IIDs get null.
                            if(iid.equals(dsINumberEventCallback.DSINUMBEREVENTCALLBACK_IID)
                                            || iid.equals(nsISupports.NS_ISUPPORTS_IID))
                            {
                                return this;
                            }

                            return null;
                        }
                    };
    
    /**
     * Constructor.
     * @param eventToWrap Xpcom event to expose as a managed event
     * @param dataTranslator Translates the xpcom event data to an interface
     */
    public ManagedNumberToObjectEvent(dsINumberEvent eventToWrap, AEventNumberTranslator<DataType> dataTranslator)
    {
        // The callback reads both fields when a notification arrives, not when the callback is
        // created, so assigning them here after the field initializer runs is in time.
        this.event = eventToWrap;
        this.dataTranslator = dataTranslator;
    }


    @Override
    protected final void registerForEvents()
    {
        event.addListener(xpcomListener);
    }


    @Override
    protected final void unregisterForEvents()
    {
        event.removeListener(xpcomListener);
    }
}
