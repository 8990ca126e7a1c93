/*
 * Describes an enum type by its name, plus indexed names and values counted by getNumValues.
 */
package com.ti.xpcom.interfaces;

public interface dsIEnumType extends nsISupports {

    //   - Methods
    String getName();


    int getNumValues();


    String getEnumName(int enumNameIndex);


    dsIValue getEnumValue(int enumValueIndex);

    public static final String DSIENUMTYPE_IID = "{cc080ca2-29f3-4179-8cb3-04b04461b1ef}";
}
