// Stand-in for the native XPCOM runtime, which cannot be had here (see the README, stubs/).
package com.ti.xpcom.internal;

import com.ti.xpcom.IXPCOM;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.nsIComponentManager;
import com.ti.xpcom.internal.engine.Components;
import com.ti.xpcom.internal.engine.Logger;

/**
 * Stand-in for the XPCOM runtime: its component manager serves the stand-in engine's components;
 * logMessage writes to the engine's log (the DSLogger component).
 */
public class XPCOMImpl implements IXPCOM {
    private static final Components COMPONENTS = new Components();

    @Override
    public nsIComponentManager getComponentManager() throws XPCOMException {
        return (nsIComponentManager) COMPONENTS.proxy();
    }

    @Override
    public void logMessage(long eComponent, long nLevel, long eType, String sMessage) throws XPCOMException {
        Logger.log(sMessage);
    }
}
