/*
 * Read-only description of one memory level: its number and name; its cache, paging and sharing
 * traits; whether it holds program or data, is external or tightly coupled; its protection and
 * security options; and its virtual, physical and stage-2 physical address widths.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryLevelAttributes extends nsISupports {
  String  DSIMEMORYLEVELATTRIBUTES_IID         = "{14452f93-f3c7-483d-a437-bd7eaaa9c4e8}";
  long    getMemLevel();
  String  getName();
  boolean getIsBypassable();
  boolean getIsCache();
  long    getCacheLineSize();
  boolean getIsPaged();
  boolean getIsIO();
  boolean getIsShared();
  boolean getIsProgram();
  boolean getIsData();
  boolean getIsExternal();
  boolean getIsTightlyCoupledMemory();
  long    getTCMRegionSize();
  boolean getCanBeProtected();
  boolean getCanBeSecured();
  boolean getIsSimulatedDatalessCache();
  long    getCacheSizeInMAUs();
  long    getVirtualAddressWidth();
  long    getPhysicalAddressWidth();
  long    getStage2PhysicalAddressWidth();
}
