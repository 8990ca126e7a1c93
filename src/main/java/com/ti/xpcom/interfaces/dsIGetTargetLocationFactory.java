/*
 * Single accessor whose only method returns the dsITargetLocationFactory.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetTargetLocationFactory extends nsISupports {
   public static final String DSIGETTARGETLOCATIONFACTORY_IID = "{a846184b-2761-4f65-97d8-fbdd5d6c582b}";

   dsITargetLocationFactory getTargetLocationFactory();
}
