/*
 * Comparable object that hands out other interfaces by IID string through getInterface.
 */
package com.ti.xpcom.interfaces;

public interface dsIDebuggable extends dsIImplementationComparable {

    //   - Methods
    nsISupports getInterface(String IID);

    public static final String DSIDEBUGGABLE_IID = "{6a28b881-27ad-434a-882a-6b3e84158e93}";
}
