/*
 * Indexed collection of devices, sized by getCount and read with item.
 */
package com.ti.xpcom.interfaces;

public interface dsIDeviceCollection extends nsISupports {

    //   - Methods
    int getCount();


    dsIDevice item(int index);

    public static final String DSIDEVICECOLLECTION_IID = "{c40e64d7-4401-4e01-967d-071ccc64748c}";
}
