package com.ti.debug.engine.cce;

/**
 * Factory for obtaining the com.ti.debug.engine.cce.IXPCOMRuntime instance.
 *
 */
public class XPCOMRuntimeFactory {
    
    /**
     * Retrieves the IXPCOMRuntime implementation instance.
     * 
     * @return an IXPCOMRuntime 
     */
    public static IXPCOMRuntime createInstance() {
        // Every call returns whatever Runtime.getInstance() gives; this class creates nothing
        // itself.
        return com.ti.debug.engine.xpcom.Runtime.getInstance();
    }
}
