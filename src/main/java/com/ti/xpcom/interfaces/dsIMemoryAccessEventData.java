/*
 * Data delivered for a memory request: the dsIMemory involved, whether the request was aborted,
 * and whether it was a broadcast.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryAccessEventData extends nsISupports {
  String  DSIMEMORYACCESSEVENTDATA_IID         = "{2c62efe4-6bc1-4ac1-8a0c-ee961ed7b903}";
  dsIMemory getMem();
  boolean wasRequestAborted();
  boolean isBroadcast();
}
