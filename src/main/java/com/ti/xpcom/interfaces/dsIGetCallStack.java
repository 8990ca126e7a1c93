/*
 * Accessor for three call-stack services: the call stack itself, stack analysis and a call-stack
 * requestor.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetCallStack extends nsISupports {
   public static final String DSIGETCALLSTACK_IID = "{003937c9-4dc6-4b42-b938-5744c230467b}";

   dsICallStack getCallStack();

   dsIStackAnalysis getStackAnalysis();

   dsICallStackRequestor getCallStackRequestor();
}
