/*
 * Returned by callback-based requests, such as call stack and disassembly, to cancel them.
 */
package com.ti.xpcom.interfaces;

public interface dsICancelable extends nsISupports {

    //   - Methods
    boolean cancel();

    public static final String DSICANCELABLE_IID = "{f0ca6301-30a9-4dbb-90eb-4ca1d33c9bf9}";
}
