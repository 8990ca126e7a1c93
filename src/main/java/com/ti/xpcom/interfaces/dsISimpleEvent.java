/*
 * Listener registry for an event with no payload; added callbacks receive
 * dsISimpleEventCallback.onEvent with no arguments.
 */
package com.ti.xpcom.interfaces;

public interface dsISimpleEvent extends nsISupports
{
  public void addListener(dsISimpleEventCallback pCallback);
  public void removeListener(dsISimpleEventCallback pCallback);
  
  // IID Macro definition
  static public final String DSISIMPLEEVENT_IID = "{11a79d6d-81a8-43cc-b89f-cf92184605f1}";
}
