/*
 * Function type that exposes only its name through getName.
 */
package com.ti.xpcom.interfaces;

public interface dsIFunctionType extends nsISupports {
   public static final String DSIFUNCTIONTYPE_IID = "{509b5b59-ed63-42be-b20e-2b741af2f933}";

   String getName();
}
