package com.ti.debug.engine;

/**
 * Interface that contains information about a masked type.
 */
public interface IMaskedType extends IServerObject
{
    /**
     * Get the string representation of this type.
     */
    String getString();

    /**
     * Get the number of bits of the masked type
     */
    int getBitSize();

    /**
     * Get the bit offset of the masked type
     */
    int getBitOffset();
}
