/*
 * Supplies directory paths as strings: temporary and shared temporary, configuration, install,
 * base, common binaries, getDSBinDir, global files, user home, dumps and unresponsive files.
 */
package com.ti.xpcom.interfaces;

public interface dsIDirectoryService extends nsISupports {

    //   - Methods
    String getTemporaryFileDir();


    String getSharedTemporaryFileDir();


    String getConfigurationFileDir();


    String getInstallDir();


    String getBaseDir();


    String getCommonBinDir();


    String getDSBinDir();


    String getGlobalFileDir();


    String getUserHomeDir();


    String getDumpFileDir();


    String getUnresponsiveFileDir();

    public static final String DSIDIRECTORYSERVICE_IID = "{069660f2-5d4e-4de9-918f-742a16ba0679}";
}
