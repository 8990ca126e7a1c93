/*
 * Indexed collection of dsIMemoryLevelInfo entries, read by pairing getCount with item.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryLevelInfos extends nsISupports {
  String  DSIMEMORYLEVELINFOS_IID              = "{863c4d34-6f1c-47b9-a015-5901084db961}";
  int     getCount();
  dsIMemoryLevelInfo 	item(int index);
}
