/*
 * Returns the state storage manager, with getCapableStateStorage as a separate boolean capability
 * query.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetStateStorage extends nsISupports {
   public static final String DSIGETSTATESTORAGE_IID = "{04e6230a-98c8-4dc2-8257-59a55220011d}";

   dsIStateStorageManager getStateStorageManager();

   boolean getCapableStateStorage();
}
