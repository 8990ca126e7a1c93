/*
 * Reports the properties of one memory level, such as cache and tightly coupled memory flags,
 * access kinds and address widths, by reading them from a wrapped dsIMemoryLevelAttributes. Every
 * getter except getTCMRegionSize returns the native value unchanged; getTCMRegionSize translates a
 * numeric code into a REGION_SIZE constant.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IMemoryLevelAttributes;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMemoryLevelAttributes;

/**
 * Real implementation of the IMemoryLevelAttributes class.
 *
 */
public class MemoryLevelAttributes extends AComparableDisposable<dsIMemoryLevelAttributes>
        implements IMemoryLevelAttributes {

    /**
     * MemoryLevelInfo creates a new instance of this wrapper on each getLevelAttributes call.
     */
    public MemoryLevelAttributes(dsIMemoryLevelAttributes dsObject) {
        super(dsObject);
    }

    @Override
    public long getMemLevel() {
        return wrappedObject.getMemLevel();
    }

    @Override
    public String getName() {
        return wrappedObject.getName();
    }

    @Override
    public boolean getIsBypassable() {
        return wrappedObject.getIsBypassable();
    }

    @Override
    public boolean getIsCache() {
        return wrappedObject.getIsCache();
    }


    @Override
    public long getCacheLineSize() {
        return wrappedObject.getCacheLineSize();
    }

    @Override
    public boolean getIsTightlyCoupledMemory() {
        return wrappedObject.getIsTightlyCoupledMemory();
    }

    @Override
    public REGION_SIZE getTCMRegionSize() {
        // Codes 1 to 14 map in order to REGION_SIZE_0, then REGION_SIZE_512B, then sizes that
        // double up to REGION_SIZE_2MB. Any other code, including 0 and negative values, gives
        // REGION_SIZE_NONE; for example, code 5 gives REGION_SIZE_4KB. The long is cast to int
        // before each comparison, so only its low 32 bits count, and 4294967297 (2^32 + 1) also
        // gives REGION_SIZE_0.
        final long size = wrappedObject.getTCMRegionSize();
        return (int)size == 1 ? REGION_SIZE.REGION_SIZE_0 :
           (int)size == 2 ? REGION_SIZE.REGION_SIZE_512B :
            (int)size ==  3 ? REGION_SIZE.REGION_SIZE_1KB :
                (int)size == 4 ? REGION_SIZE.REGION_SIZE_2KB :
                    (int)size == 5 ? REGION_SIZE.REGION_SIZE_4KB :
                        (int)size == 6 ? REGION_SIZE.REGION_SIZE_8KB :
                            (int)size ==  7 ? REGION_SIZE.REGION_SIZE_16KB :
                                (int)size == 8 ? REGION_SIZE.REGION_SIZE_32KB :
                                    (int)size == 9 ? REGION_SIZE.REGION_SIZE_64KB :
                                        (int)size == 10 ? REGION_SIZE.REGION_SIZE_128KB :
                                            (int)size ==  11 ? REGION_SIZE.REGION_SIZE_256KB :
                                                (int)size == 12 ? REGION_SIZE.REGION_SIZE_512KB :
                                                    (int)size == 13 ? REGION_SIZE.REGION_SIZE_1MB :
                                                        (int)size == 14 ? REGION_SIZE.REGION_SIZE_2MB :
                                        REGION_SIZE.REGION_SIZE_NONE;
    }

    @Override
    public boolean getIsData() {
        return wrappedObject.getIsData();
    }


    @Override
    public boolean getIsProgram() {
        return wrappedObject.getIsProgram();
    }


    @Override
    public boolean getIsIO() {
        return wrappedObject.getIsIO();
    }


    @Override
    public boolean getIsExternal() {
        return wrappedObject.getIsExternal();
    }


    @Override
    public boolean getIsShared() {
        return wrappedObject.getIsShared();
    }


    @Override
    public boolean getIsPaged() {
        return wrappedObject.getIsPaged();
    }


    @Override
    public boolean getCanBeProtected() {
        return wrappedObject.getCanBeProtected();
    }


    @Override
    public boolean getCanBeSecured() {
        return wrappedObject.getCanBeSecured();
    }


    @Override
    public boolean getIsSimulatedDatalessCache() {
        return wrappedObject.getIsSimulatedDatalessCache();
    }


    @Override
    public long getCacheSizeInMAUs() {
        return wrappedObject.getCacheSizeInMAUs();
    }


    @Override
    public long getVirtualAddressWidth() {
        // The virtual, physical and stage 2 physical address widths come from separate native
        // getters and are not derived from each other.
        return wrappedObject.getVirtualAddressWidth();
    }


    @Override
    public long getPhysicalAddressWidth() {
        return wrappedObject.getPhysicalAddressWidth();
    }


    @Override
    public long getStage2PhysicalAddressWidth() {
        return wrappedObject.getStage2PhysicalAddressWidth();
    }
}
