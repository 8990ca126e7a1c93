package com.ti.xpcom.interfaces;

/**
 * Result of an assembly patch.
 */
public interface dsIDisAsmPatchResult extends nsISupports {

    //   - Methods
    dsITargetLocation getLocation();


    String getInstruction();


    String getErrorMessage();

    public static final String DSIDISASMPATCHRESULT_IID = "{5c3e9882-8d77-448f-a2c2-62264eddb98e}";
}
