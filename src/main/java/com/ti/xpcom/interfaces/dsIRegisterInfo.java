package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * A register is a group element, so getParent returns its group. Its bitfields point back through
 * their own getParent. getAddress and getPage together locate it.
 */
public interface dsIRegisterInfo extends dsIRegisterGroupElement
{

    /*
     *  Get the address of the core register.
     */
    public BigInteger getAddress();

    /*
     *  Get the page number of the core register.
     */
    public int getPage();

    /*
     *  Attribute to determine if this RegisterInfo object is capable of being read by the user.
     */
    public boolean isReadable();

    /*
     *  Attribute to determine if this RegisterInfo object is capable of being written by the user.
     */
    public boolean isWriteable();

    /*
     *  Attribute to get the bitlength of the RegisterInfo object.
     */
    public long  getBitLength();

    /*
     *  Get the number of bitfields associated with this Register information.
     */
    public long getNumBitfields();

    /*
     * Get the specific bitfield.
     */
    public dsIRegisterBitfield getBitfield(long bitfieldIndex);

    /*
     * Specifies whether this RegisterInfo object is a core register.
     */
    public boolean isCoreRegister();

    static public final String DSIREGISTERINFO_IID =
    "{9a15a1f4-bd68-4077-a5da-c9d76d07d579}";
}
