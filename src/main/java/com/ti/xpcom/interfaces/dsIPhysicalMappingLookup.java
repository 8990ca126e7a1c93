/*
 * Requests the physical mapping of a start address and a count of address units as a cancelable
 * operation. It offers an object event for retrieved mappings and checks for target capability and
 * user permission.
 */
package com.ti.xpcom.interfaces;

public interface dsIPhysicalMappingLookup extends nsISupports {
  String  DSIPHYSICALMAPPINGLOOKUP_IID         = "{dd5dc824-42bf-4116-8adb-37dadc852ec5}";
  dsICancelable requestPhysicalMapping(dsITargetData startAddressIn, int NumAUIn);
  dsIObjectEvent          onPhysicalMappingRetrieved();
  boolean isTargetCapable();
  boolean allowUserToPerform();
}
