/*
 * Wraps a native physical-mapping result. Length is forwarded, and the physical and virtual
 * addresses come back in new DspValue wrappers on each call. getStatus translates the native
 * status constant into the StatusTypes enum.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IPhysicalMapping;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIPhysicalMapping;

public class PhysicalMapping
    extends AComparableDisposable<dsIPhysicalMapping>
    implements IPhysicalMapping
{

    public PhysicalMapping(dsIPhysicalMapping wrappedObject)
    {
        super(wrappedObject);
    }
    
    public long getLength()
    {
        return wrappedObject.getLength();
    }

    public IDspValue getPhysicalAddress()
    {
        return new DspValue(wrappedObject.getPhysicalAddress());
    }
    
    public IPhysicalMapping.StatusTypes getStatus()
    {
        // The three known native constants map one to one. Any other value trips the assertion
        // when assertions are enabled and is otherwise reported as UNMAPPED, so callers never
        // receive null.
        switch(wrappedObject.getStatus())
        {
            case dsIPhysicalMapping.VALID:
                return IPhysicalMapping.StatusTypes.VALID;

            case dsIPhysicalMapping.PROTECTED:
                return IPhysicalMapping.StatusTypes.PROTECTED;

            case dsIPhysicalMapping.UNMAPPED:
                return IPhysicalMapping.StatusTypes.UNMAPPED;

            default:
                assert(false);
                return IPhysicalMapping.StatusTypes.UNMAPPED;

        }
    }

    public IDspValue getVirtualAddress()
    {
        return new DspValue(wrappedObject.getVirtualAddress());
    }

}
