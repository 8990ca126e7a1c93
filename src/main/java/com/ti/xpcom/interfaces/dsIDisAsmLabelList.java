/*
 * Labels for a disassembled line: the full text, plus single labels indexed up to getCount.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmLabelList extends nsISupports {

    //   - Methods
    String getText();


    int getCount();


    String getLabel(int labelIndex);

    public static final String DSIDISASMLABELLIST_IID = "{96916e36-808c-4cec-b55b-a07cb278514b}";
}
