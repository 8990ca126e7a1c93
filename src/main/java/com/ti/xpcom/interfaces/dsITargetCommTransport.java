package com.ti.xpcom.interfaces;

public interface dsITargetCommTransport extends nsISupports
{
  public static final String DSITARGETCOMMTRANSPORT_IID =
    "{748c55f9-2721-47c3-bc6a-4ccaac578b4f}";

  public String setProperty(String property, String value);
  public String startSession();
  public String stopSession();
  /**
   * memoryAccessOut is an out array; its first element receives the created memory access object,
   * and the returned string carries the call's status.
   */
  public String createMemoryAccessInstance(String cpuIdentifier,
      dsITargetMemoryAccess[] memoryAccessOut);
}
