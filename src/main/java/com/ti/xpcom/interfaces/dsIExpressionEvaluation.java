/*
 * Declares the expression-evaluation service. It makes requests that evaluate or preview an
 * expression, either globally or against one frame of a call stack. Each request returns a
 * cancelable handle and reports through an object-event callback, and two auto-complete queries
 * sit beside them.
 */
package com.ti.xpcom.interfaces;

public interface dsIExpressionEvaluation extends nsISupports {
   public static final String DSIEXPRESSIONEVALUATION_IID = "{10cb8763-aa29-4f76-8857-e4e0b0a0e6b4}";

   dsICancelable requestCExprEval(String expression, boolean execute, boolean enableSideEffects, dsIObjectEventCallback callback);

   dsICancelable requestCExprEvalOnCallFrame(String expression, dsICallStack oCallStackRef, int frameIndex, boolean cancelOnRun, dsIObjectEventCallback callback);

   dsIExpressionAutoComplete autoComplete(String expression);

   /**
    * Returns a string, while the count and the candidate selections come back through countOut and
    * selectionsOut.
    */
   String greedyAutoComplete(String expression, long[] countOut, String[][] selectionsOut);

   dsICancelable requestCExprPreview(String expression, boolean cancelOnRun, boolean suppressProgress, dsIObjectEventCallback callback);

   dsICancelable requestCExprPreviewOnCallFrame(String expression, dsICallStack callStack, int frameIndex, boolean cancelOnRun, dsIObjectEventCallback callback);
}
