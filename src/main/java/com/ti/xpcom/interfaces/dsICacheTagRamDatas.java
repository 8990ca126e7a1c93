/*
 * Indexed collection of cache tag RAM entries, sized by getCount and read with item.
 */
package com.ti.xpcom.interfaces;

public interface dsICacheTagRamDatas extends nsISupports {

    //   - Methods
    int getCount();


    dsICacheTagRamData item(int index);

    public static final String DSICACHETAGRAMDATAS_IID = "{bee38cc5-0909-4e89-ac64-ccdf0835a740}";
}
