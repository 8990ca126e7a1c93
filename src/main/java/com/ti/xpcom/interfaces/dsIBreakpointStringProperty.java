/*
 * Declares a breakpoint property holding a string value, with a getter, a setter and an indexed
 * list of allowed values.
 */
package com.ti.xpcom.interfaces;

public interface dsIBreakpointStringProperty extends dsIBreakpointProperty {

    //   - Properties
    String getValue();

    void setValue(String aValue);


    //   - Methods
    int getNumAllowedValues();


    String getAllowedValue(int index);

    public static final String DSIBREAKPOINTSTRINGPROPERTY_IID = "{28616721-6d99-4d26-8afb-9f748f84023e}";
}
