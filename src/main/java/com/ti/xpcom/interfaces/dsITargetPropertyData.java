/*
 * Reports one property exchange: its int property code, its parameter, its value, and whether it
 * succeeded.
 */
package com.ti.xpcom.interfaces;

public interface dsITargetPropertyData extends nsISupports
{
  public static final String DSITARGETPROPERTYDATA_IID =
    "{0c6f14eb-6dc6-4f5b-b44e-b1079a793749}";

  public int getType();
  public long getParameter();
  public long getValue();
  public boolean getWasSuccessful();
}
