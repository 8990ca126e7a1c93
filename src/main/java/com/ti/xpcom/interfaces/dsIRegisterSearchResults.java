package com.ti.xpcom.interfaces;

/**
 * The results of a register search.
 */
public interface dsIRegisterSearchResults extends nsISupports
{
  /**
   * Number of found register elements.
   *
   */
    public long size();

  /**
   * Indicates result type GROUP, REGISTER, or BITFIELD.
   *
   * @param index of the element.
   */
    public long getResultType(long index);

  /**
   * Retrieve the group element.
   *
   * @param index of the element.
   */
    public dsIRegisterGroup getGroup(long index);

  /**
   * Retrieve the register element.
   *
   * @param index of the element.
   */
    public dsIRegisterInfo getRegister(long index);

  /**
   * Retrieve the bit field element.
   *
   * @param index of the element.
   */
    public dsIRegisterBitfield getBitfield(long index);

    static public final String DSIREGISTERSEARCHRESULTS_IID =
    "{8976cc00-885e-42fb-aab7-c8c031c68b56}";

    /**
     * getResultType returns one of these. Use the matching getter (getGroup, getRegister or
     * getBitfield) with the same index.
     */
    static public final long GROUP_TYPE = 0;
    static public final long REGISTER_TYPE = 1;
    static public final long BITFIELD_TYPE = 2;
}
