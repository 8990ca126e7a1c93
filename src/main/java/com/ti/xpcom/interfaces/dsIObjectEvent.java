/*
 * Event source that adds and removes dsIObjectEventCallback listeners, which receive an
 * nsISupports payload.
 */
package com.ti.xpcom.interfaces;

public interface dsIObjectEvent extends nsISupports {
  String  DSIOBJECTEVENT_IID                   = "{e6070bc0-5939-462a-90a7-bb2bab64e7ab}";
  void addListener(dsIObjectEventCallback cb);
  void removeListener(dsIObjectEventCallback cb);
}
