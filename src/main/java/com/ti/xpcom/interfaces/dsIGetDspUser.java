/*
 * Factory method createUser yields a dsIDspUser instance.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetDspUser extends nsISupports {
   public static final String DSIGETDSPUSER_IID = "{c00774ef-2f06-45f6-9d7d-26b2ed4ca397}";

   dsIDspUser createUser();
}
