package com.ti.xpcom.interfaces;

/**
 * A named value that its bitfield can hold.
 */
public interface dsIRegisterBitfieldEnum extends dsINamedObject
{
    /*
     *  Get the value of the bitfield enum.
     */
    public long getValue();

    static public final String DSIREGISTERBITFIELDENUM_IID =
    "{3dcaddb9-2236-480a-b760-a43caff8de3c}";
}
