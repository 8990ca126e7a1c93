/*
 * Indexed list of function records, where item takes indexes counted by getCount.
 */
package com.ti.xpcom.interfaces;

public interface dsIFunctionInfoList extends nsISupports {
   public static final String DSIFUNCTIONINFOLIST_IID = "{d454708a-5a47-4f34-9299-ff9b1db92b68}";

   int getCount();

   dsIFunctionInfo item(int index);
}
