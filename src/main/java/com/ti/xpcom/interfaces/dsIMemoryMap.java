/*
 * Controls the memory map. Callers can switch the map on or off, ask whether a page range is
 * readable or writable, and add ranges, with an optional section name and flags. They can also
 * find the section that holds an address, and listeners learn of changes through a simple event.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryMap extends nsISupports {
  String  DSIMEMORYMAP_IID                     = "{4124a40c-c9d7-4995-90a6-69833cc59a1b}";
  boolean getMapOn();
  int     enableMemoryMap(boolean valueIn);
  boolean memoryReadable(short pageIn,dsITargetData rangeStartIn,dsITargetData lengthIn);
  boolean memoryWritable(short pageIn,dsITargetData rangeStartIn,dsITargetData lengthIn);
  void    modifyMemoryMap(dsITargetData rangeStartIn,dsITargetData rangeEndIn,short pageIn,boolean readableIn,boolean writableIn);
  int     modifyMemoryMapEx(dsITargetData rangeStartIn,dsITargetData rangeEndIn,short pageIn,String sectionNameIn,int flagsIn);
  /**
   * The caller supplies the range objects and arrays; the section's bounds, access flags and name
   * are written into them, and the boolean return reports the lookup result.
   */
  boolean findMemoryMapSection(dsITargetData addrIn,int pageIn,dsITargetData rangeStartOut,dsITargetData rangeEndOut,boolean[] readableOut,boolean[] writableOut,String[] sectionNameOut);
  dsISimpleEvent          onMemoryMapUpdate();
}
