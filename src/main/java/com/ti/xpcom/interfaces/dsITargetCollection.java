package com.ti.xpcom.interfaces;

/**
 * Items are indexed by index from zero up to getCount() minus one.
 */
public interface dsITargetCollection extends nsISupports
{
  public static final String DSITARGETCOLLECTION_IID =
    "{ba0696ee-89ef-4eb0-b8b1-f3f2d93b5cde}";

  public int getCount();
  public dsITarget item(int index);
}
