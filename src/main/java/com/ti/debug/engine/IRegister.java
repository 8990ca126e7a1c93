package com.ti.debug.engine;

import java.math.BigInteger;
import java.util.List;

/**
 * This is a register as an element of a register group tree. The int and BigInteger address
 * accessors describe the same address, with the BigInteger one unsigned.
 */
public interface IRegister extends IRegisterGroupElement
{
    /**
     * returns the address associated with the register<br/>
     * This works for registers in memory space ( coprocessor registers )
     * @deprecated use getAddress2 function as an unsigned value is used instead of a signed value
     * @return address
     */
    @Deprecated
    int getAddress();

    /**
     * This is the unsigned form of the deprecated getAddress; use it for memory-mapped addresses
     * at or above 2^31, which the int form would turn negative.
     */
    BigInteger getAddress2();

    /**
     * returns the page of the memory associated with this register
     * @return page
     */
    int getPage();

    /**
     * bit size
     * @return bit size
     */
    int getBitLength();

    /**
     * is the register writable
     * @return is the register writable
     */
    boolean isWriteable();

    /**
     * is the register readable
     * @return is the register readable
     */
    boolean isReadable();

    /**
     * gets the bitfields assigned to the register
     * @return a list of bitfield sorted in order of write
     */
    List<IRegisterBitfield> getBitfields();

    /**
     * is register part of core (non shared register)
     * @return true if the registers is the core
     */
    boolean isCoreRegister();

    /**
     * is register memory mapped
     * @return true if the registers is memory mapped
     */
    boolean isMemoryMappedRegister();
}
