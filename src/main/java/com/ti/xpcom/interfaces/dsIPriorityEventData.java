/*
 * Event data for prioritized handling, exposing willHandleEvent and finishedHandling, each of
 * which returns an int.
 */
package com.ti.xpcom.interfaces;

public interface dsIPriorityEventData extends nsISupports {
  String  DSIPRIORITYEVENTDATA_IID             = "{2f105fe9-f221-4ac3-8ff6-deb4f93e451b}";
  int	    willHandleEvent();
  int	    finishedHandling();
}
