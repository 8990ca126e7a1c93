/*
 * Bridges an XPCOM boolean event to Java listeners and subscribes to the XPCOM source only while
 * Java listeners exist. AManagedEvent calls registerForEvents when the first listener is added,
 * and calls unregisterForEvents once getListeners finds every weak reference gone. Because that
 * check runs inside getListeners, the XPCOM subscription is dropped on the next firing after the
 * last listener goes, not at removal.
 */
package com.ti.debug.engine.events.impl;

import com.ti.xpcom.interfaces.dsIBooleanEvent;
import com.ti.xpcom.interfaces.dsIBooleanEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Implementation of dsIBooleanEventCallback, which registers itself only when necessary.
 */
public class ManagedBooleanEvent extends BooleanEvent
{
    private final dsIBooleanEvent                  event;
    /**
     * One callback instance lives for the object's lifetime, so the object removed on unregister
     * is exactly the one added on register.
     */
    private final dsIBooleanEventCallback         xpcomListener = new dsIBooleanEventCallback()
                    {
                        @Override
                        public void onEvent(boolean data)
                        {
                            // Each XPCOM notification is relayed to fireEvent, which calls every
                            // live Java listener with the same value.
                            ManagedBooleanEvent.this.fireEvent(data);
                        }

                        @Override
                        public nsISupports queryInterface(String iid)
                        {
                            // Answers only for its own callback interface and nsISupports; any
                            // other IID gets null.
                            if(iid.equals(dsIBooleanEventCallback.DSIBOOLEANEVENTCALLBACK_IID)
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
    public ManagedBooleanEvent(dsIBooleanEvent eventToWrap)
    {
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
