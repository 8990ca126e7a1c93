/*
 * Indexed list of dsIProperty entries, read with getCount and getProperty.
 */
package com.ti.xpcom.interfaces;

public interface dsIProperties extends nsISupports {
  String  DSIPROPERTIES_IID                    = "{9d8e91d4-42af-4bd1-b578-5653fdd541c4}";
  int     getCount();
  dsIProperty	getProperty(int index);
}
