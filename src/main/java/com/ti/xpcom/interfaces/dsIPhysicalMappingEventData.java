/*
 * Data delivered with a physical mapping result: the virtual address that was asked about, the
 * mapping found and an error message.
 */
package com.ti.xpcom.interfaces;

public interface dsIPhysicalMappingEventData extends nsISupports {
  String  DSIPHYSICALMAPPINGEVENTDATA_IID      = "{a867f3d4-db23-43a4-a909-d93d3a7fc171}";
  String              getErrorMessage();
  dsIPhysicalMapping  getPhysicalMapping();
  dsITargetData       getVirtualAddress();
}
