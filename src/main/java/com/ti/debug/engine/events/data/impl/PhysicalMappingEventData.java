package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IPhysicalMapping;
import com.ti.debug.engine.events.data.IPhysicalMappingEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.debug.engine.impl.PhysicalMapping;
import com.ti.xpcom.interfaces.dsIPhysicalMappingEventData;

/**
 * This event is fired when a physical translation is requested.  
 *
 */
public class PhysicalMappingEventData extends AComparableDisposable<dsIPhysicalMappingEventData> implements
        IPhysicalMappingEventData {

    public PhysicalMappingEventData(
            dsIPhysicalMappingEventData physicalMappingEventData) {
        super(physicalMappingEventData);
    }

    /**
     * Retrieves the page map.
     * 
     * @return The physical mapping.
     */
    @Override
    public IPhysicalMapping getPhysicalMapping() throws LookupException {
        // A non-null error message means the lookup failed, so no mapping is read.
        String sError = wrappedObject.getErrorMessage();
        if(null != sError) {
            throw new LookupException(sError);
        }
        // Reached only when no error message was reported.
        return new PhysicalMapping(wrappedObject.getPhysicalMapping()); 
    }

    /**
     * Gets the virtual address for which the translation is requested.
     * 
     * @return The virtual address.
     */
    public IDspValue getVirtualAddress() {
        // Not part of the interface; callers need this concrete type to use it.
        return new DspValue(wrappedObject.getVirtualAddress());
    }
}
