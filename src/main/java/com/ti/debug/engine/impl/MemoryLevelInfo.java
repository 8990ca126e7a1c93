package com.ti.debug.engine.impl;

import com.ti.debug.engine.IMemoryLevelAttributes;
import com.ti.debug.engine.IMemoryLevelInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMemoryLevelInfo;

/**
 * Real implementation of the IMemoryLevelInfo interface.
 *
 */
public class MemoryLevelInfo extends AComparableDisposable<dsIMemoryLevelInfo>
        implements IMemoryLevelInfo {

    /**
     * Public constructor wrapping a dsIMemoryLevelInfo.
     */
    public MemoryLevelInfo(dsIMemoryLevelInfo dsObject) {
        super(dsObject);
    }

    @Override
    public void finalDispose() {
        // Releases only the single wrapped interface.
        disposeSingleWrappedInterface(wrappedObject);
    }

    @Override
    public MEM_ACCESS_TYPE getBitType() {
        final long bitType = wrappedObject.getBitType();

        // Codes 0 to 7 map to the access types in order, and anything else falls back to
        // MEM_ACCESS_RESERVED, the same result as code 0. The int cast keeps only the low 32 bits
        // of the long before comparing.
        return (int)bitType == 0 ? MEM_ACCESS_TYPE.MEM_ACCESS_RESERVED :
            (int)bitType == 1 ? MEM_ACCESS_TYPE.MEM_ACCESS_QUERY :
                (int)bitType == 2 ? MEM_ACCESS_TYPE.MEM_ACCESS_MEM_LEVEL :
                    (int)bitType == 3 ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_MMU_CURRENT :
                        (int)bitType == 4 ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_COHERENT :
                            (int)bitType == 5 ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_PRIORITY_BYPASS :
                                (int)bitType == 6 ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_ENDSTATE_RATIONAL :
                                    (int)bitType == 7 ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_MMU_STAGE2_CURRENT :
                                                    MEM_ACCESS_TYPE.MEM_ACCESS_RESERVED;
    }

    @Override
    public IMemoryLevelAttributes getLevelAttributes() {

        // Each call wraps a fresh MemoryLevelAttributes around the attributes object.
        return new MemoryLevelAttributes(wrappedObject.getLevelAttributes());
    }
}
