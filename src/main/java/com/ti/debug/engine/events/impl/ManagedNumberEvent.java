/*
 * Relays an XPCOM number event to Java listeners, attaching one internal callback to the XPCOM
 * event through the registerForEvents hook and detaching it through unregisterForEvents. Each
 * incoming long value is passed unchanged to the fireEvent inherited from NumberEvent.
 */
package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.dsINumberEvent;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Implementation of dsINumberEventCallback, which registers itself only when necessary.
 */
public class ManagedNumberEvent extends NumberEvent
{
    private final dsINumberEvent                   event;
    /**
     * A single callback instance is kept in a final field so that removeListener receives the same
     * object that addListener did.
     */
    private final dsINumberEventCallback           xpcomListener = new dsINumberEventCallback()
                    {
                        @Override
                        public void onEvent(long data)
                        {
                            ManagedNumberEvent.this.fireEvent(data);
                        }

                        @Override
                        public nsISupports queryInterface(String iid)
                        {
                            // Identifies itself only as a number-event callback or as nsISupports,
                            // returning null for any other interface ID.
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
     */
    public ManagedNumberEvent(dsINumberEvent eventToWrap)
    {
        // Only stores the XPCOM event; no subscription is made until the registration hook is
        // called.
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
