/*
 * Event source that adds and removes dsINumberEventCallback listeners, each of which takes a long
 * through onEvent.
 */
package com.ti.xpcom.interfaces;

public interface dsINumberEvent extends nsISupports {
  String  DSINUMBEREVENT_IID                   = "{5974a823-e9a0-45fc-9320-342286da9591}";
  void addListener(dsINumberEventCallback cb);
  void removeListener(dsINumberEventCallback cb);
}
