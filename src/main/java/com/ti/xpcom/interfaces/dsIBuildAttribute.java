/*
 * Describes one build attribute: a tag, flags saying which value kinds exist, and those values.
 */
package com.ti.xpcom.interfaces;

public interface dsIBuildAttribute extends nsISupports {

    //   - Methods
    int getTag();


    boolean getHasNumericValue();


    boolean getHasStringValue();


    int getNumericValue();


    String getStringValue();

    public static final String DSIBUILDATTRIBUTE_IID = "{ac3bfe97-d2f0-4c14-84a3-3b31ba6489d3}";
}
