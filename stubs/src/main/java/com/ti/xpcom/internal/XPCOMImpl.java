// Stand-in for the native XPCOM runtime, which cannot be had here.
package com.ti.xpcom.internal;

import com.ti.xpcom.IXPCOM;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.nsIComponentManager;

/**
 * Stand-in for the XPCOM runtime: the component manager and the native log.
 */
public class XPCOMImpl implements IXPCOM {

    @Override
    public nsIComponentManager getComponentManager() throws XPCOMException {
        throw new XPCOMException("No components");
    }

    @Override
    public void logMessage(long eComponent, long nLevel, long eType, String sMessage) throws XPCOMException {
        System.out.println(sMessage);
    }
}
