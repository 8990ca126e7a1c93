package com.ti.xpcom;

import com.ti.xpcom.interfaces.nsIComponentManager;

public interface IXPCOM {

    /**
     * Gets the component manager for xpcom.
     * @return the component manager
     */
    nsIComponentManager getComponentManager () throws XPCOMException;
    
    /**
     * The component, level and type arguments are passed as raw numeric codes.
     */
    void logMessage (long eComponent, long nLevel, long eType, String sMessage) throws XPCOMException;
}
