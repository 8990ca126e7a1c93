/*
 * Single accessor that returns the dsIOSAwareManager object to callers.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetOSAwareManager extends nsISupports {
   public static final String DSIGETOSAWAREMANAGER_IID = "{998a9042-c7f5-46dc-921f-74e6d2bc37ac}";

   dsIOSAwareManager getOSAwareManager();
}
