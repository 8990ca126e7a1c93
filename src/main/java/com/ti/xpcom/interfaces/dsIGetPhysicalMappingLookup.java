/*
 * Single accessor whose only method returns a dsIPhysicalMappingLookup object.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetPhysicalMappingLookup extends nsISupports {
   public static final String DSIGETPHYSICALMAPPINGLOOKUP_IID = "{0e5e76b6-d077-46ab-9447-cca1ef721417}";

   dsIPhysicalMappingLookup getPhysicalMappingLookup();
}
