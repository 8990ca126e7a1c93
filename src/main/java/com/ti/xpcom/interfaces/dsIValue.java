/*
 * An evaluated value with its type, text form and raw data. It also has pointer and location
 * views, each paired with a check, getIsPointer or convertableToTargetLocation.
 */
package com.ti.xpcom.interfaces;

public interface dsIValue extends nsISupports
{
  public static final String DSIVALUE_IID =
    "{8b05570c-9ca9-4a86-9010-221171494a64}";

  public dsIType getType();
  public String getStringValue();
  public dsITargetData getTargetData();
  public boolean getIsPointer();
  public dsIPointerValue getPointerValue();
  public boolean convertableToTargetLocation();
  public dsITargetLocation toTargetLocation();
}
