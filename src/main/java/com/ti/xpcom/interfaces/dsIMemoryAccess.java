/*
 * Declares how a caller reads and writes target memory and learns its page layout: how many pages
 * there are, each page's name, word size and addressable data size, and which pages to hide.
 * Callers build target-data values and dsIMemory descriptors, then pass a descriptor to
 * requestMemoryRead or requestMemoryWrite. Each request returns a dsICancelable, and its outcome
 * goes to the given dsIObjectEventCallback.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryAccess extends nsISupports {
  String  DSIMEMORYACCESS_IID                  = "{7718907f-55c7-4d2d-9f62-54e2ed7de981}";
  short   getNumberOfMemoryPages();
  String  nameOfPage(short page);
  short   wordSizeInBits(short page);
  /**
   * Returns its lists through array out-parameters rather than a return value, because Java has no
   * by-reference arguments.
   */
  boolean addrSizeInBits(long[] countOut, short[][] pageNumbersOut, short[][] sizesPerPageOut);
  short   addressableDataSizeInBits(short page);
  long	  LENGTH_DEFAULT	                   = 1;
  int	  PAGE_DEFAULT	                       = 0x0;
  short	  REMOVING_STATE_DEFAULT	             = 0;
  short	  READ_BROADCAST_DEFAULT	             = 0;
  short	  WRITE_BROADCAST_DEFAULT	             = 0x1;
  dsITargetData createTargetData64(short type, long value);
  dsITargetData createTargetDataOnPage(short type, long value, short page);
  dsIMemory createMemory(dsITargetData startAddress, long numAddressUnits, int page);
  dsICancelable requestMemoryRead(dsIMemory mem, boolean inCache, dsIObjectEventCallback callback);
  dsICancelable requestMemoryWrite(dsIMemory mem, dsIObjectEventCallback callback);
  void createMemory2(dsIRegisterInfo info, dsIMemory[] memList, dsIRegister[] retReg);
  dsIMemoryAccessInfo getMemoryAccessInfo();
  boolean shouldHidePage(short page);
}
