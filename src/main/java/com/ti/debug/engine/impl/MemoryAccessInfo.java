/*
 * Answers questions about physical memory access by passing each PHYSICAL_ACCESS_TYPE to the
 * wrapped dsIMemoryAccessInfo as its numeric code from getValue().
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IMemoryAccessInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMemoryAccessInfo;

/**
 * Implementation of IMemoryAccessInfo, backed by dsIMemoryAccessInfo.
 *
 */
public class MemoryAccessInfo extends AComparableDisposable<dsIMemoryAccessInfo> implements IMemoryAccessInfo {
    /**
     * Protected, so only this package and subclasses can construct it; MemoryAccess builds one on
     * each getMemoryAccessInfo call.
     */
    protected MemoryAccessInfo(dsIMemoryAccessInfo obj) {
        super(obj);
    }

    @Override
    public boolean capablePhysicalMemoryAccess(PHYSICAL_ACCESS_TYPE access_type) {
        return wrappedObject.capablePhysicalMemoryAccess(access_type.getValue());
    }

    @Override
    public long getPhysicalMemoryAccessCode(PHYSICAL_ACCESS_TYPE access_type) {
        return wrappedObject.getPhysicalMemoryAccessCode(access_type.getValue());
    }

    @Override
    public long physicalAddressWidth(PHYSICAL_ACCESS_TYPE access_type) {
        // Returns the native width for the given access type unchanged.
        return wrappedObject.physicalAddressWidth(access_type.getValue());
    }
}
