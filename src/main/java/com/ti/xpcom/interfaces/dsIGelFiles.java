/*
 * Indexed collection of GEL files, where item takes indexes counted by getCount.
 */
package com.ti.xpcom.interfaces;

public interface dsIGelFiles extends nsISupports {
   public static final String DSIGELFILES_IID = "{04a920b7-e678-41e6-adb6-2bf131c88229}";

   int getCount();

   dsIGelFile item(int index);
}
