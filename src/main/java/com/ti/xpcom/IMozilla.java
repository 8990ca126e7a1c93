package com.ti.xpcom;

import java.io.File;

/**
 * initialize has to succeed before the XPCOM bridge is used.
 */
public interface IMozilla {

    /**
     * Intialize XPCOM runtime. Must call this method before using java-xpcom bridge.
     * @param xpcomBinDirectory  The xpcom bin directory where the libxul.dll and other mozilla dlls/libs are found.
     */
    void initialize (File xpcomBinDirectory) throws XPCOMInitializationException;
}
