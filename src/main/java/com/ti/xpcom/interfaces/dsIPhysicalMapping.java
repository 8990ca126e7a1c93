/*
 * One virtual-to-physical address mapping with its length and an int status; the status constants
 * VALID, PROTECTED and UNMAPPED are 0 to 2.
 */
package com.ti.xpcom.interfaces;

public interface dsIPhysicalMapping extends nsISupports {
  String  DSIPHYSICALMAPPING_IID               = "{65e78f74-0f93-4b2c-9424-f726b9faa35c}";
  int     VALID	 = 0;
  int     PROTECTED	 = 1;
  int     UNMAPPED	 = 2;
  dsITargetData       getVirtualAddress();
  dsITargetData       getPhysicalAddress();
  long                getLength();
  int                 getStatus();
}
