/*
 * Listener registered on a dsINumberEvent; onEvent receives a long value.
 */
package com.ti.xpcom.interfaces;

public interface dsINumberEventCallback extends nsISupports {
  String  DSINUMBEREVENTCALLBACK_IID           = "{d57fcc22-4eea-4fe7-9f30-f6a7b857988e}";
  void onEvent(long value);
}
