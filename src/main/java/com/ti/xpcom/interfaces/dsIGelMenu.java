/*
 * Indexed collection of GEL menu items, sized by getCount.
 */
package com.ti.xpcom.interfaces;

public interface dsIGelMenu extends nsISupports {
   public static final String DSIGELMENU_IID = "{aa47aa16-fbca-4338-b432-64bfb27f116b}";

   int getCount();

   dsIGelMenuItem item(int index);
}
