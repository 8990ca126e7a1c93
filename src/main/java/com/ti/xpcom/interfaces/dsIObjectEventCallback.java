/*
 * Listener for dsIObjectEvent; onEvent receives the event data typed as nsISupports.
 */
package com.ti.xpcom.interfaces;

public interface dsIObjectEventCallback extends nsISupports {
  String  DSIOBJECTEVENTCALLBACK_IID           = "{fc313e57-e763-4dba-8b46-01e9e239322e}";
  void onEvent(nsISupports data);
}
