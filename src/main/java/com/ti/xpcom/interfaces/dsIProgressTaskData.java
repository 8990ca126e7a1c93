/*
 * Update payload for a progress task: the current sub-activity text and the percent done.
 */
package com.ti.xpcom.interfaces;

public interface dsIProgressTaskData extends nsISupports {
  String  DSIPROGRESSTASKDATA_IID              = "{8879a3dc-47af-4d1d-94e7-53a597ddbe57}";
  String  getSubActivity();
  int     getPercentDone();
}
