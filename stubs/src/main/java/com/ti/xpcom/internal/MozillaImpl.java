// Stand-in for the native XPCOM runtime, which cannot be had here (see stubs/README in the main README).
package com.ti.xpcom.internal;

import java.io.File;

import com.ti.xpcom.IMozilla;
import com.ti.xpcom.XPCOMInitializationException;

/**
 * Stand-in for the start of the native XPCOM runtime: it only checks that the runtime folder exists.
 */
public class MozillaImpl implements IMozilla {

    @Override
    public void initialize(File xpcomBinDirectory) throws XPCOMInitializationException {
        if (xpcomBinDirectory == null || !xpcomBinDirectory.isDirectory()) {
            throw new XPCOMInitializationException("No XPCOM runtime folder: " + xpcomBinDirectory, null);
        }
    }
}
