package com.ti.debug.engine;

import java.util.List;

/**
 * This is a named bit range inside a register. Its start bit, end bit and length describe the same
 * span.
 */
public interface IRegisterBitfield extends INamedObject
{
    /**
     * The length of the bitfield
     * @return the length in bits
     */
    int getLength();

    /**
     * The start bit in the bitfield
     * @return the start bit
     */
    int getStartBit();

    /**
     * The end bit in the bitfield
     * @return the end bit
     */
    int getEndBit();

    /**
     * Gets the is readable value
     * @return true if the bitfield is read
     */
    boolean isReadable();

    /**
     * Gets the is writeable value
     * @return true if the bitfield is writeable
     */
    boolean isWriteable();

    /**
     * Get the enumerations of the bitfield
     * @return list of enumerations
     */
    List<IRegisterBitfieldEnum> getEnums();

    /**
     * Gets the parent register
     * @return the parent that contains this bitfield
     */
    IRegister getParent();

    /**
     * Gets the index into the parent
     * @return the index in the register that this bitfield is located
     */
    int getIndexInParent();
}
