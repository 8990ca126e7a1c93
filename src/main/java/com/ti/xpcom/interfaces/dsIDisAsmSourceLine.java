/*
 * One disassembled line: its location, text, an index into the result's source files with a line
 * number, a memory hit type code, error details and labels.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmSourceLine extends nsISupports {

    //   - Methods
    dsITargetLocation getLocation();


    String getText();


    int getSourceFileIndex();


    int getSoureceFileLineNumber();


    int getMemoryHitTypeCode();


    int getError();


    String getErrorString();


    dsIDisAsmLabelList getLabelList();

    public static final String DSIDISASMSOURCELINE_IID = "{4b6c7029-c53b-44f7-8444-4118e7a40209}";
}
