/*
 * Creates a debugger, returned through element [0] of the array.
 */
package com.ti.xpcom.interfaces;

public interface dsIDebugServer extends nsISupports {

    //   - Methods
    void createDebugger(dsIDebugger[] debugger);

    public static final String DSIDEBUGSERVER_IID = "{24738c9f-34f2-4249-9959-3f5d12307329}";
}
