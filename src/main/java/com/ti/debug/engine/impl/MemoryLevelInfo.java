/*
 * Describes one memory level through a wrapped dsIMemoryLevelInfo: it translates the native access
 * bit type into a MEM_ACCESS_TYPE and hands out a MemoryLevelAttributes wrapper for the level's
 * properties.
 */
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

    public MemoryLevelInfo(dsIMemoryLevelInfo dsObject) {
        super(dsObject);
    }

    /**
     * Releases the single wrapped native interface when this wrapper is finally disposed.
     */
    @Override
    public void finalDispose() {
        disposeSingleWrappedInterface(wrappedObject);
    }

    @Override
    public MEM_ACCESS_TYPE getBitType() {
        // Each dsIMemoryLevelInfo enum constant maps to the MEM_ACCESS_TYPE of the same name. An
        // unknown code falls back to MEM_ACCESS_RESERVED, so it looks the same as a real reserved
        // code. The long is cast to int before each comparison, so only its low 32 bits are
        // matched.
        final long bitType = wrappedObject.getBitType();

        return (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_RESERVED ? MEM_ACCESS_TYPE.MEM_ACCESS_RESERVED :
            (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_QUERY ? MEM_ACCESS_TYPE.MEM_ACCESS_QUERY :
                (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_MEM_LEVEL ? MEM_ACCESS_TYPE.MEM_ACCESS_MEM_LEVEL :
                    (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_OP_MMU_CURRENT ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_MMU_CURRENT :
                        (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_OP_COHERENT ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_COHERENT :
                            (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_OP_PRIORITY_BYPASS ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_PRIORITY_BYPASS :
                                (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_OP_ENDSTATE_RATIONAL ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_ENDSTATE_RATIONAL :
                                    (int)bitType == dsIMemoryLevelInfo.enumMEM_ACCESS_OP_MMU_STAGE2_CURRENT ? MEM_ACCESS_TYPE.MEM_ACCESS_OP_MMU_STAGE2_CURRENT :
                                                    MEM_ACCESS_TYPE.MEM_ACCESS_RESERVED;
    }

    @Override
    public IMemoryLevelAttributes getLevelAttributes() {

        // A new wrapper is built on every call, so repeated calls return distinct objects.
        return new MemoryLevelAttributes(wrappedObject.getLevelAttributes());
    }
}
