/*
 * Describes a place on the target: an address with its memory page and memory level, whether it is
 * a core register, and a context string.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsITargetLocation extends nsISupports
{
  public static final String DSITARGETLOCATION_IID =
    "{59b4b6e4-983d-4993-9434-d8965f28e37b}";

  public BigInteger getAddress();
  public short getPage();
  public int getMemoryLevel();
  public boolean isCoreRegister();
  public String getSpecificContext();
}
