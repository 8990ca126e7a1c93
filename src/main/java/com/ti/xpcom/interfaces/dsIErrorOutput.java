/*
 * Raises string events for fatal errors, errors, warnings and info messages, one event per
 * severity.
 */
package com.ti.xpcom.interfaces;

public interface dsIErrorOutput extends nsISupports {

    //   - Methods
    dsIStringEvent onFatal();


    dsIStringEvent onError();


    dsIStringEvent onWarning();


    dsIStringEvent onInfo();

    public static final String DSIERROROUTPUT_IID = "{438eddab-53f6-4bb1-9bad-70907641e733}";
}
