package com.ti.debug.engine;

/**
 * Physical access capabilities and address widths for a device.
 */
public interface IMemoryAccessInfo
{
    /** Physical Memory Access Defination */
    public enum PHYSICAL_ACCESS_TYPE
    {
        /**
         * NONE means standard virtual access and is the value physicalAddressWidth takes for it.
         */
        NONE ((short)0),
        PA   ((short)1),
        IPA  ((short)2);

        /**
         * The short codes 0 to 2 are what getType matches against.
         */
        private PHYSICAL_ACCESS_TYPE(short val)
        {
            value = val;
        }

        /**
         * Returns the short code this constant was built with.
         */
        public short getValue()
        {
            return value;
        }

        /**
         * Reverse lookup by a linear scan over the three constants; for example, 2 yields IPA.
         */
        public static PHYSICAL_ACCESS_TYPE getType(short val) throws IllegalArgumentException
        {
            for (PHYSICAL_ACCESS_TYPE type : PHYSICAL_ACCESS_TYPE.values())
            {
                if (val == type.getValue())
                    return type;
            }

            // Any code other than 0, 1 or 2 throws instead of returning null.
            throw new IllegalArgumentException("No type found for value");
        }

        /**
         * Set once in the constructor.
         */
        private short value;
    }

    /**
     *  Checks whether the given type of physical memory access is capable on this device.
     *  @param eType - the type of physical memory access.
     */
    boolean  capablePhysicalMemoryAccess(PHYSICAL_ACCESS_TYPE eType);

    /** Returns CPU specific code for the physical address access support. */
    long getPhysicalMemoryAccessCode(PHYSICAL_ACCESS_TYPE eType);

    /**
     * Returns the physical address width, based on the passed-in physical access type. If eType is not recognized or not supported, then
     * an IllegalArgumentException should be thrown. For standard virtual memory access, pass in PHYSICAL_ACCESS_TYPE.NONE.
     */
    long physicalAddressWidth(PHYSICAL_ACCESS_TYPE eType);
}
