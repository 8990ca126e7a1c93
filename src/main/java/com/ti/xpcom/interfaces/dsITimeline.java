/*
 * Holds a sequence of intervals with one current interval; intervals are read by index or added at
 * the end with a given length.
 */
package com.ti.xpcom.interfaces;

public interface dsITimeline extends nsISupports
{
  public static final String DSITIMELINE_IID =
    "{45feecc3-dddb-49bc-9349-c711a359ebaa}";
  public long getNumIntervals();
  public void setCurrentInterval(long interval);
  public long getCurrentInterval();
  public dsIInterval getInterval(long index);
  public dsIInterval appendNewInterval(long length);
}
