/*
 * Reports, for each access type, whether physical memory access is possible, the access code to
 * use and the physical address width.
 */
package com.ti.xpcom.interfaces;

public interface dsIMemoryAccessInfo extends nsISupports {
  String  DSIMEMORYACCESSINFO_IID              = "{d66049fe-5ff6-4813-87f9-9469a0125f67}";
  short	  NONE	                             = 0x0;
  short	  PA	                               = 0x1;
  short	  IPA	                               = 0x2;
  boolean capablePhysicalMemoryAccess(short type);
  long    getPhysicalMemoryAccessCode(short type);
  long physicalAddressWidth(short type);
}
