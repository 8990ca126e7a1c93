/*
 * Carries a block of I/O bytes; getIOData returns the count and the buffer through its array
 * arguments.
 */
package com.ti.xpcom.interfaces;

public interface dsITargetIOEventData extends nsISupports
{
  public static final String DSITARGETIOEVENTDATA_IID =
    "{8749e349-d542-48cd-b52e-6b2f27db915e}";

  public void getIOData(long[] count, byte[][] buffer);
}
