package com.ti.xpcom.interfaces;

public interface dsITargetMemoryAccess extends nsISupports
{
  public static final String DSITARGETMEMORYACCESS_IID =
    "{c9132b83-5f79-40e5-9c74-dac6755b7537}";

  /**
   * dataOut[0] receives the bytes, and the returned string reports the outcome.
   */
  public String readMemory(long address, long page,
                           long wordCount, long bufferSize,
                           byte[][] dataOut);
  /**
   * The arguments match readMemory; dataIn supplies the bytes to be written.
   */
  public String writeMemory(long address, long page,
                            long wordCount, long bufferSize,
                            byte[] dataIn);
}
