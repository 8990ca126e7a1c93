/*
 * Reports whether programs can be loaded, including while disconnected, whether one is loaded, and
 * the user contexts together with their count.
 */
package com.ti.xpcom.interfaces;

public interface dsIProgramLoader extends nsISupports {
  String  DSIPROGRAMLOADER_IID                 = "{8a93ffdb-1023-436c-a3f4-68bdbf467e18}";
  boolean  getCapableLoad();
  boolean  getCapableLoadWhileDisconnected();
  boolean  getIsProgramLoaded();
  String[]  getUserContexts(long[] count);
}
