/*
 * Relays an XPCOM string event to Java listeners. One internal callback, attached in
 * registerForEvents, receives each string and passes it unchanged to the inherited fireEvent, and
 * unregisterForEvents detaches that same callback.
 */
package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.dsIStringEvent;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Implementation of dsIStringEventCallback, which registers itself only when necessary.
 */
public class ManagedStringEvent extends StringEvent
{
    private final dsIStringEvent                   event;
    /**
     * Kept in a final field so the instance removed on unregister is the one that was added.
     */
    private final dsIStringEventCallback           xpcomListener = new dsIStringEventCallback()
                    {
                        @Override
                        public void onEvent(String data)
                        {
                            // The string is forwarded as received, with no copying or null check
                            // here.
                            ManagedStringEvent.this.fireEvent(data);
                        }

                        @Override
                        public nsISupports queryInterface(String iid)
                        {
                            // Answers only for the string-event callback IID and nsISupports,
                            // returning null for anything else.
                            if(iid.equals(dsIStringEventCallback.DSISTRINGEVENTCALLBACK_IID)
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
    public ManagedStringEvent(dsIStringEvent eventToWrap)
    {
        // Only records the XPCOM event; no listener is attached until the registration hook runs.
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
