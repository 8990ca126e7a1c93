/*
 * Result of aligning a target location: the requested location, a result code and the aligned
 * location.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmAlignResult extends nsISupports {

    //   - Methods
    dsITargetLocation getRequestedLocation();


    int getResultCode();


    dsITargetLocation getAlignedLocation();

    public static final String DSIDISASMALIGNRESULT_IID = "{562a542f-9061-4e02-812b-6579ef43fa2e}";
}
