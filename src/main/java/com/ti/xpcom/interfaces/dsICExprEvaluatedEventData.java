/*
 * Carries the outcome of evaluating one expression: its text, lvalue, target data, target and GEL
 * read/write access flags, error message, severity flag and preview.
 */
package com.ti.xpcom.interfaces;

public interface dsICExprEvaluatedEventData extends nsISupports {

    //   - Methods
    String getExpression();


    dsILValue getLValue();


    dsITargetData getTargetData();


    boolean accessedTarget();


    boolean accessedTargetRead();


    boolean accessedTargetWrite();


    boolean accessedGELRead();


    boolean accessedGELWrite();


    String getErrorMessage();


    boolean causedSevereError();

    String getPreview();

    public static final String DSICEXPREVALUATEDEVENTDATA_IID = "{c8f10369-7a45-4c94-96a7-f9ee7fce71b2}";
}
