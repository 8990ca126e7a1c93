/*
 * Handle to a coroutine whose only operation is terminate.
 */
package com.ti.xpcom.interfaces;

public interface dsICoroutine extends nsISupports {

    //   - Methods
    void terminate();


    public static final String DSICOROUTINE_IID = "{d9b22d9a-4374-4fe7-950a-d8cb13fdacac}";
}
