/*
 * An object that accepts extra delegate objects through addDelegate.
 */
package com.ti.xpcom.interfaces;

public interface nsIDelegatable extends nsISupports
{
  public static final String NS_IDELEGATABLE_IID =
    "{21c694a7-0b5b-47f6-8fa1-a97482a745b8}";
  public void addDelegate(nsISupports delegate);
}
