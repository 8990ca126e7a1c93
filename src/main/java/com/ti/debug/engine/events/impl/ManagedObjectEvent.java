/*
 * Turns an XPCOM object event into a typed Java event: each nsISupports payload is converted by an
 * AEventDataTranslator into DataType and passed to fireEvent. The callback is attached to the
 * wrapped XPCOM event in registerForEvents and removed in unregisterForEvents.
 * ManagedPriorityObjectEvent extends this class and overrides fireEvent, so for that subclass the
 * same callback path acquires the data once per listener and disposes it after dispatch.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEvent;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Implementation of dsIObjectEventCallback, which registers itself only when necessary.
 */
public class ManagedObjectEvent<DataType> extends ObjectEvent<DataType>
{
    private final dsIObjectEvent                eventToWrap;
    private final AEventDataTranslator<DataType>   dataTranslator;
    /**
     * Kept as one final instance so removeListener gets the same callback that addListener did.
     */
    private final dsIObjectEventCallback           xpcomListener = new dsIObjectEventCallback()
                    {
                        @Override
                        public void onEvent(nsISupports data)
                        {
                            DataType translatedData = dataTranslator.translate(data);
                            // fireEvent is dispatched virtually, so a subclass override such as
                            // the one in ManagedPriorityObjectEvent receives the translated data.
                            ManagedObjectEvent.this.fireEvent(translatedData);
                        }

                        @Override
                        public nsISupports queryInterface(String iid)
                        {
                            // Only the object-event callback IID and nsISupports return this
                            // callback; any other IID yields null.
                            if(iid.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID)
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
    public ManagedObjectEvent(dsIObjectEvent eventToWrap, AEventDataTranslator<DataType> dataTranslator)
    {
        this.eventToWrap = eventToWrap;
        this.dataTranslator = dataTranslator;
    }


    @Override
    protected final void registerForEvents()
    {
        eventToWrap.addListener(xpcomListener);
    }


    @Override
    protected final void unregisterForEvents()
    {
        eventToWrap.removeListener(xpcomListener);
    }
}
