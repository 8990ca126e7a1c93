package com.ti.debug.engine;

import java.math.BigInteger;

/**
 * A location is more than its address. Page, memory level, core-register flag and context are
 * needed too. The address is a BigInteger, so addresses wider than 64 bits keep every bit.
 */
public interface ITargetLocation {

    /**
     * A value representing the location in the target address space, including the NOP bits of an
     * instruction pointer or branch address. Represented by an arbitrary precision integer.
     * 
     * @return The value of address
     */
    public BigInteger getAddress();

    /**
     * Code page number. Represents pages of a paged-memory space.
     * 
     * @return The value of page
     */
    public short getPage();

    /**
     * (Opaque) memory level value.
     * 
     * @return Opaque ID or zero if this is a data location
     */
    public int getMemoryLevel();

    /**
     * Flag indicating that this location is a core register.
     * 
     * @return true if this location is a core register
     */
    public boolean isCoreRegister();

    /**
     * Contains a server-specific unique string identifier for a target context (this is likely an ID
     * for a core)
     * 
     * @return Specific context proprietary to the underlying server implementation
     */
    public String getSpecificContext();
}
