/*
 * Receives the new string value when the dsIStringEvent it is registered with fires.
 */
package com.ti.xpcom.interfaces;

public interface dsIStringEventCallback extends nsISupports
{
   public void onEvent(String newValue);
   // IID Macro definition
   static public final String DSISTRINGEVENTCALLBACK_IID = "{01f8be09-6f98-4b53-a983-fca1e0c53426}";
}
