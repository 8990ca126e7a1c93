/*
 * Relays a parameterless XPCOM event to Java listeners through one internal callback, attached in
 * registerForEvents and detached in unregisterForEvents. Each notification from XPCOM turns into a
 * single call to the inherited fireEvent.
 */
package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.dsISimpleEvent;
import com.ti.xpcom.interfaces.dsISimpleEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Implementation of dsISimpleEventCallback, which registers itself only when necessary.
 */
public class ManagedSimpleEvent extends SimpleEvent
{
    private final dsISimpleEvent                   event;
    /**
     * The same callback object is used for both addListener and removeListener, so removal is
     * requested for the very object that was registered.
     */
    private final dsISimpleEventCallback           xpcomListener = new dsISimpleEventCallback()
                    {
                        @Override
                        public void onEvent()
                        {
                            ManagedSimpleEvent.this.fireEvent();
                        }

                        @Override
                        public nsISupports queryInterface(String iid)
                        {
                            // Reports support only for the simple-event callback IID and
                            // nsISupports; any other IID returns null.
                            if(iid.equals(dsISimpleEventCallback.DSISIMPLEEVENTCALLBACK_IID)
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
     */
    public ManagedSimpleEvent(dsISimpleEvent eventToWrap)
    {
        // Storing the event is all the constructor does; subscribing waits for the registration
        // hook.
        this.event = eventToWrap;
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
