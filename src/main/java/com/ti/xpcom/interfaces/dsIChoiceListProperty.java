/*
 * String property limited to choices, listed through getNumAllowedValues and getAllowedValue by
 * index.
 */
package com.ti.xpcom.interfaces;

public interface dsIChoiceListProperty extends dsIStringProperty {

    //   - Methods
    int getNumAllowedValues();


    String getAllowedValue(int index);

    public static final String DSICHOICELISTPROPERTY_IID = "{8f64613b-0708-4761-a2e7-4ac55545677a}";
}
