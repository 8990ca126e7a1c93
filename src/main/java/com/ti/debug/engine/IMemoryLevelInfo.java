package com.ti.debug.engine;

/**
 * Interface that contains information about a particular memory level.
 */
public interface IMemoryLevelInfo extends IServerObject
{
    /**
     * The ordinal order matters: the reserved values sit at both ends.
     */
    enum MEM_ACCESS_TYPE
    {
        /**
         * Not for use as an access type.
         */
        MEM_ACCESS_RESERVED, // Reserved, don't use
        /**
         * For queries only; it can't be used to specify access.
         */
        MEM_ACCESS_QUERY, // Cannot be used to specify access, just query.)
        /**
         * The access type that refers to an actual memory level.
         */
        MEM_ACCESS_MEM_LEVEL, // A memory access level
        /**
         * The MMU operation constants follow; keep their order.
         */
        MEM_ACCESS_OP_MMU_CURRENT, // An MMU operation (enable/disable/switch to
                                        // current profile)
        MEM_ACCESS_OP_COHERENT, // A cache coherence operation.
        /**
         * A prioritization or bypass operation.
         */
        MEM_ACCESS_OP_PRIORITY_BYPASS, // A prioritization/bypass operation.
        /**
         * Puts caches and MMU into a valid state.
         */
        MEM_ACCESS_OP_ENDSTATE_RATIONAL, // Set all caches and MMU to valid
                                              // state.
        MEM_ACCESS_OP_MMU_STAGE2_CURRENT, // An MMU stage 2 operation.
        /**
         * Reserved and must not be used.
         */
        MEM_ACCESS_NO_QUERY // Reserved, don't use.
    };
    /**
     * Get the memory access type.
     */
    MEM_ACCESS_TYPE getBitType();

    /**
     * Get the memory level attributes.
     */
    IMemoryLevelAttributes getLevelAttributes();
}
