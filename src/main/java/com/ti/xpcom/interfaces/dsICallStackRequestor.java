package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/**
 * Requests call stacks asynchronously; keep the returned handle so the request can be cancelled.
 */
public interface dsICallStackRequestor extends nsISupports {

    //   - Methods
    dsICancelable requestCallStack(int maxLevels, dsIObjectEventCallback callback);


    /**
     * regNames and regValues are parallel arrays of register names and their values.
     */
    dsICancelable requestCallStackWithRegisterContext(int maxLevels, long registerCount, String[] regNames, BigInteger[] regValues, dsIObjectEventCallback callback);

    public static final String DSICALLSTACKREQUESTOR_IID = "{c98a874f-7a1e-4a86-b2e5-5e24bafb9e60}";
}
