/*
 * Wraps a native physical-mapping lookup service. Results arrive asynchronously through one native
 * event, which the constructor wraps once with a translator into IPhysicalMappingEventData.
 * requestPhysicalMapping first registers a one-time filtered listener on that shared event and
 * then issues the native request. The caller's callback therefore fires only for a result whose
 * virtual address matches the request, and is unregistered after it fires.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IPhysicalMappingLookup;
import com.ti.debug.engine.events.data.IPhysicalMappingEventData;
import com.ti.debug.engine.events.data.impl.PhysicalMappingEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.tcl.IPhysicalMappingLookupEvents;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.PhysicalMappingDataTranslator;
import com.ti.xpcom.interfaces.dsIPhysicalMappingLookup;
import com.ti.xpcom.interfaces.dsITargetData;

class PhysicalMappingLookup
    extends AComparableDisposable<dsIPhysicalMappingLookup>
    implements IPhysicalMappingLookup, IPhysicalMappingLookupEvents
{

    /**
     * Shared by all requests: every pending callback listens here and uses the address filter to
     * pick out its own result.
     */
    private final IObjectEvent<IPhysicalMappingEventData> onPhysicalMappingRetrieved;

    PhysicalMappingLookup(dsIPhysicalMappingLookup wrappedObject)
    {
        super(wrappedObject);
        this.onPhysicalMappingRetrieved = new ManagedObjectEvent<IPhysicalMappingEventData>(
            wrappedObject.onPhysicalMappingRetrieved(), 
                new PhysicalMappingDataTranslator());
    }

    public boolean allowUserToPerform()
    {
        return wrappedObject.allowUserToPerform();
    }

    public boolean isTargetCapable()
    {
        return wrappedObject.isTargetCapable();
    }

    public ICancelable requestPhysicalMapping(final IDspValue virtualAddress, 
        final int page, final IObjectEventListener<IPhysicalMappingEventData> callback)
    {
        // The listener is registered before the native request is sent, so a result delivered
        // straight away still reaches it. If two requests for the same virtual address are
        // pending, both listeners fire on the first matching result.
        ObjectEventListenerOneTimeFilter<IPhysicalMappingEventData> listenerFilter =
            new ObjectEventListenerOneTimeFilter<IPhysicalMappingEventData>(
                callback, this.onPhysicalMappingRetrieved(), 
                    new IFilterStrategy<IPhysicalMappingEventData>() {
                        // Returning true filters the data out, so only the answer for this
                        // request's virtual address reaches the callback.
                        public boolean filter(IPhysicalMappingEventData data)
                        {
                            // The cast relies on the event's translator producing
                            // PhysicalMappingEventData instances.
                            return !((PhysicalMappingEventData)data)
                                    .getVirtualAddress()
                                    .equal(virtualAddress);
                        }
            });

        try
        {
            // The cast requires virtualAddress to be a DspValue from this implementation, because
            // the native call needs its wrapped target data.
            dsITargetData address = ((DspValue)virtualAddress).getWrappedTargetData();
    
            // The native request handle is wrapped so the caller can cancel the pending lookup.
            return new Cancelable(wrappedObject.requestPhysicalMapping(address, page));
        }
        catch(RuntimeException e)
        {
            // If the cast or the native request throws, the listener is removed so it does not
            // wait for a result that will never come. The same exception is then rethrown.
            listenerFilter.unregister();
            throw e;
        }
    }
    

    public IObjectEvent<IPhysicalMappingEventData> onPhysicalMappingRetrieved()
    {
        return this.onPhysicalMappingRetrieved;
    }
}
