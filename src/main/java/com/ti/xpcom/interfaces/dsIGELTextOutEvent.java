/*
 * Gives access to the object event raised for GEL text output.
 */
package com.ti.xpcom.interfaces;

public interface dsIGELTextOutEvent extends nsISupports {
   public static final String DSIGELTEXTOUTEVENT_IID = "{03ec404a-bd66-4c78-9c98-22fd4468e1b1}";

   dsIObjectEvent onGELTextOut();
}
