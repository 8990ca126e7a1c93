/*
 * Exposes a long identifier through which implementations can be compared.
 */
package com.ti.xpcom.interfaces;

public interface dsIImplementationComparable extends nsISupports {
   public static final String DSIIMPLEMENTATIONCOMPARABLE_IID = "{1d6f55b2-2da8-4869-aa6c-32b16159f489}";

   long getIdentifier();
}
