/*
 * Event payload holding a single int value, read through getData.
 */
package com.ti.xpcom.interfaces;

public interface dsINumberEventData extends nsISupports {
  String  DSINUMBEREVENTDATA_IID               = "{5c07158b-0d6b-4a16-8e0a-6555bde0703d}";
  int     getData();
}
