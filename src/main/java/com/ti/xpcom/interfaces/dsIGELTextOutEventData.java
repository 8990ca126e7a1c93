/*
 * Payload of a GEL text-output event, holding the text and a stream name.
 */
package com.ti.xpcom.interfaces;

public interface dsIGELTextOutEventData extends nsISupports {
   public static final String DSIGELTEXTOUTEVENTDATA_IID = "{baa4d747-71ac-407a-9c96-2038f79d68d5}";

   String getText();

   String getStream();
}
