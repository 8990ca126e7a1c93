/*
 * Accessor returning the GEL menu, which is an indexed list of items.
 */
package com.ti.xpcom.interfaces;

public interface dsIGetGelMenu extends nsISupports {
   public static final String DSIGETGELMENU_IID = "{8ca8ab14-42e5-4011-be62-8b54c0f616f8}";

   dsIGelMenu getGelMenu();
}
