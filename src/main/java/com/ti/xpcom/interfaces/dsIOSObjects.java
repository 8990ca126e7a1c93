/*
 * Indexed list of dsIOSObject entries, read with getCount and item.
 */
package com.ti.xpcom.interfaces;

public interface dsIOSObjects extends nsISupports {
  String  DSIOSOBJECTS_IID                     = "{0a5b0692-c6c6-4baf-bc19-822c8a4d692e}";
  int     getCount();
  dsIOSObject item(int index);
}
