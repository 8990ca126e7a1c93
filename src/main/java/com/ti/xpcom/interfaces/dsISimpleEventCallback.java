/*
 * Callback invoked with no arguments by the dsISimpleEvent it was added to.
 */
package com.ti.xpcom.interfaces;

public interface dsISimpleEventCallback extends nsISupports
{
  public void onEvent();
  // IID Macro definition
  static public final String DSISIMPLEEVENTCALLBACK_IID = "{179f5cf9-c21d-4740-aeb9-5cf893a694e3}";
}
