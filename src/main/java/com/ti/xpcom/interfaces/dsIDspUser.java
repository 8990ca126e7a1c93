/*
 * Creates target data from a type and an initial value, and reports errors whose severity is one
 * of the ERROR_* codes, from 0 for a warning through 3 for info.
 */
package com.ti.xpcom.interfaces;

public interface dsIDspUser extends nsISupports {

    //   - Methods
    public static final int ERROR_WARNING = 0;
    public static final int ERROR_SEVERE = 1;
    public static final int ERROR_FATAL = 2;
    public static final int ERROR_INFO = 3;

    dsITargetData createTargetData(short type, int initialValue);


    void reportError(int severity, String source, String message);

    public static final String DSIDSPUSER_IID = "{a19d0553-8ddc-4031-932a-903637ec28cc}";
}
