package com.ti.debug.engine;

import java.math.BigInteger;

/**
 * This interface provides access to the Raw Memory Range.
 */
public interface IRawMemoryRange extends IServerObject
{
    /**
     * The accessor gets the starting address.
     * <p>
     * <b>deprecated</b> use getAddress2 as an unsigned value is used instead of a signed value.
     * </p>
     * @return unsigned starting address for the section
     */
    @Deprecated
    int getAddress();

    /**
     * This is the unsigned form of the deprecated getAddress, whose signed int cannot hold
     * addresses at or above 2^31; for example 0x80000000 reads as a negative int there.
     */
    BigInteger getAddress2();

    /**
     * The accessor gets the address size of the raw memory range in bits. This is a property of the memory map, and the description of each Section.
     * 
     * @return the address size.
     */
    int getAddressSize();

    /**
     * The accessor gets the section page that is valid for this range.
     * 
     * @return the page
     */
    int getPage();

    /**
     * The accessor gets the length.
     * 
     * @return the length
     */
    int getBitSize();

    /**
     * The accessor gets the bits offset from 0th address
     * 
     * @return bit offset
     */
    int getBitOffset();
}
