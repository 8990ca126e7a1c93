/*
 * Keeps timelines by name: appendNewTimeline adds one, getTimeline fetches one, and getTimelines
 * returns every name through its array arguments.
 */
package com.ti.xpcom.interfaces;

public interface dsITimelineManager extends nsISupports
{
  public static final String DSITIMELINEMANAGER_IID =
    "{eb284849-2773-45a3-8fab-22d1c0b7cb7f}";
  public dsITimeline appendNewTimeline(String name);
  public void getTimelines(long[] count, String[][] names);
  public dsITimeline getTimeline(String name);
}
