/*
 * Reports three revision numbers for a device: board, silicon and device driver.
 */
package com.ti.xpcom.interfaces;

public interface dsIDeviceInfo extends nsISupports {

    //   - Methods
    int getBoardRevision();


    int getSiliconRevision();


    int getDeviceDriverRevision();

    public static final String DSIDEVICEINFO_IID = "{11d29f1e-bb9d-4c96-ac16-69bc610283b6}";
}
