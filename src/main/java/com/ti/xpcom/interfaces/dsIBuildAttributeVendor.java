/*
 * Reports an error code and exposes build attribute vectors by index, counted by
 * getNumberOfVectors.
 */
package com.ti.xpcom.interfaces;

public interface dsIBuildAttributeVendor extends nsISupports {

    //   - Methods
    int getErrorCode();


    int getNumberOfVectors();


    dsIBuildAttributeVector getVector(int vectorIndex);

    public static final String DSIBUILDATTRIBUTEVENDOR_IID = "{c49e0243-44fd-43db-a86b-7c2cc7ed297a}";
}
