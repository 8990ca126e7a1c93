/*
 * Single accessor whose only method returns a dsIRegisterServer object.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetRegisterServer extends nsISupports {
   public static final String DSIGETREGISTERSERVER_IID = "{aa1c3251-1643-4cde-a7ed-99f8a3703bb3}";

   dsIRegisterServer getRegisterServer();
}
