/*
 * Single accessor whose only method returns the dsIProfileClockManager object.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetProfileClockManager extends nsISupports {
   public static final String DSIGETPROFILECLOCKMANAGER_IID = "{908c2be7-a7b7-488b-93e4-1471d8f71975}";

   dsIProfileClockManager getProfileClockManager();
}
