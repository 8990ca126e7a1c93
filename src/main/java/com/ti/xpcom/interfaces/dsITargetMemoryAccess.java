package com.ti.xpcom.interfaces;

public interface dsITargetMemoryAccess extends nsISupports
{
  public static final String DSITARGETMEMORYACCESS_IID =
    "{c9132b83-5f79-40e5-9c74-dac6755b7537}";

  /**
   * The 64-bit offset is split into low and high longs; dataOut[0] receives the bytes, and the
   * returned string reports the outcome.
   */
  public String readMemory(long offsetLo, long offsetHi,
                           long startAddress, long amountBFloat,
                           byte[][] dataOut);
  /**
   * The offset split matches readMemory; dataIn supplies the bytes to be written.
   */
  public String writeMemory(long offsetLo, long offsetHi,
                            long startAddress, long amountBFloat,
                            byte[] dataIn);
}
