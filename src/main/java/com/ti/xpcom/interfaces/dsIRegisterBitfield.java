package com.ti.xpcom.interfaces;

/**
 * Bitfield of a dsIRegisterInfo that spans getStartBit to getEndBit. Its named values are listed
 * through getNumEnums and getEnum. getParent and getIndexInParent locate it in its register.
 */
public interface dsIRegisterBitfield extends dsINamedObject
{
    /*
     *  Get the length of the register bitfield.
     */
    public long getLength();

    /*
     *  Get the starting bit number for the bitfield
     *  in the RegisterInfo object.
     */
    public long getStartBit();

    /*
     *  Get the ending bit number for the bitfield
     *  in the RegisterInfo object.
     */
    public long getEndBit();

    /*
     *  Attribute to determine if this bitfield is capable of being read by the user.
     */
    public boolean isReadable();

    /*
     *  Attribute to determine if this bitfield is capable of being written by the user.
     */
    public boolean isWriteable();

    /*
     *  Get the number of enums associated with this Bitfield.
     */
    public long getNumEnums();

    /*
     * Get the specific bitfieldenum.
     */
    public dsIRegisterBitfieldEnum getEnum(long bitfieldEnumIndex);

  /**
   * The RegisterInfo object that contains this bitfield.
   */
    public dsIRegisterInfo getParent();

  /**
   * The index of this bitfield within its parent.
   */
    public long getIndexInParent();

    static public final String DSIREGISTERBITFIELD_IID =
    "{f49a196b-aab4-4683-83b9-93da4be50e6d}";
}
