package com.ti.debug.engine;

/**
 * Interface that contains information about a particular memory level's attributes.
 */
public interface IMemoryLevelAttributes extends IServerObject
{
    /**
     * Get the memory access level.
     */
    long getMemLevel();

    /**
     * Get the name of the memory level
     */
    String getName();

    /**
     * A true here means this memory level can be bypassed during access.
     */
    boolean getIsBypassable();

    /**
     * The cache-related attributes below apply when this is true.
     */
    boolean getIsCache();

    /**
     * The cache line size is a long, so it is not limited to int range.
     */
    long getCacheLineSize();

    /**
     * Reports whether this memory level is paged.
     */
    boolean getIsPaged();

    /**
     * Reports whether this memory level is I/O space.
     */
    boolean getIsIO();

    /**
     * Reports whether this memory level is shared.
     */
    boolean getIsShared();

    /**
     * Reports whether this level holds program memory.
     */
    boolean getIsProgram();

    /**
     * Reports whether this level holds data memory.
     */
    boolean getIsData();

    /**
     * Reports whether this memory level is external.
     */
    boolean getIsExternal();

    /**
     * Tightly coupled memory; its region size is given by getTCMRegionSize.
     */
    boolean getIsTightlyCoupledMemory();

    /**
     * The sizes double at each step from 512B to 2MB, with NONE and 0 coming first.
     */
    enum REGION_SIZE
    {
        /**
         * Marks a region size that is not valid.
         */
        REGION_SIZE_NONE, // region size is not valid
        /**
         * A valid region size of zero bytes, which is not the same as NONE.
         */
        REGION_SIZE_0, // region size 0 byte
        /**
         * The first real size; each later constant doubles it.
         */
        REGION_SIZE_512B, //  region size 512B
        /**
         * 1KB.
         */
        REGION_SIZE_1KB, // region size 1k byte
        /**
         * 2KB.
         */
        REGION_SIZE_2KB, // region size 2k byte
        /**
         * 4KB.
         */
        REGION_SIZE_4KB, // region size 4k byte
        /**
         * 8KB.
         */
        REGION_SIZE_8KB, // region size 8k byte
        /**
         * 16KB.
         */
        REGION_SIZE_16KB, // region size 16k byte
        /**
         * 32KB.
         */
        REGION_SIZE_32KB, // region size 32k byte
        /**
         * 64KB.
         */
        REGION_SIZE_64KB, // region size 64k byte
        /**
         * 128KB.
         */
        REGION_SIZE_128KB, // region size 128k byte
        /**
         * 256KB.
         */
        REGION_SIZE_256KB, // region size 256k byte
        /**
         * 512KB.
         */
        REGION_SIZE_512KB, // region size 512k byte
        /**
         * 1MB.
         */
        REGION_SIZE_1MB, // region size 1M byte
        /**
         * 2MB, the largest real size.
         */
        REGION_SIZE_2MB, // region size 2M byte
        /**
         * A sentinel that must stay last; add new sizes before it.
         */
        REGION_SIZE_MAX // Must be last one
    }

    /**
     * Meaningful when getIsTightlyCoupledMemory is true.
     */
    REGION_SIZE getTCMRegionSize();

    /**
     * Reports whether this memory level can be protected.
     */
    boolean getCanBeProtected();

    /**
     * Reports whether this memory level can be secured.
     */
    boolean getCanBeSecured();

    /**
     * Reports whether this is a simulated cache that holds no data.
     */
    boolean getIsSimulatedDatalessCache();

    /**
     * Cache size in minimum addressable units, not in bytes.
     */
    long getCacheSizeInMAUs();

    /**
     * The virtual address width for this level.
     */
    long getVirtualAddressWidth();

    /**
     * The physical address width for this level.
     */
    long getPhysicalAddressWidth();

    /**
     * The stage 2 physical address width for this level.
     */
    long getStage2PhysicalAddressWidth();
}
