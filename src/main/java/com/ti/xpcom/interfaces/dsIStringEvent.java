/*
 * Listener registry for events that carry a string, delivered to the dsIStringEventCallback
 * objects added to it.
 */
package com.ti.xpcom.interfaces;

public interface dsIStringEvent extends nsISupports
{
  public void addListener(dsIStringEventCallback pCallback);
  public void removeListener(dsIStringEventCallback pCallback);
  
  // IID Macro definition
  static public final String DSISTRINGEVENT_IID = "{9db59ef1-7296-4e2d-a350-43d03f6e88c4}";
}
