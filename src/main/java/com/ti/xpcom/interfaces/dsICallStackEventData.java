/*
 * Delivers a call stack request's outcome: the level limit, an error message and the stack.
 */
package com.ti.xpcom.interfaces;

public interface dsICallStackEventData extends nsISupports {

    //   - Methods
    int getMaxLevels();


    String getErrorMessage();


    dsICallStack getCallStack();

    public static final String DSICALLSTACKEVENTDATA_IID = "{cb89a1a9-2464-403f-b3fa-5700a1424298}";
}
