/*
 * Top-level debugger that reports initialization, runs polling, loads and unloads a target
 * configuration with matching events, and exposes devices and action groups. It can also start a
 * websocket interface, write a board data file, and lock into a transaction.
 */
package com.ti.xpcom.interfaces;

public interface dsIDebugger extends nsISupports {

    //   - Methods
    boolean getInitialized();


    String getInitError(boolean isCritical[]);


    long poll();


    void pollThreadMain();


    void pollUntilStopped();


    void stopPolling();


    /**
     * ccxmlPath names the target configuration file to load.
     */
    void configure(String ccxmlPath, boolean disableCtools);


    void deConfigure();


    dsIDeviceCollection getDevices();


    dsIActionGroup createActionGroup();


    String getCurrentAllocatedObjects(boolean verbose);


    dsISimpleEvent onConfigureFailed();


    dsISimpleEvent onConfigured();


    dsISimpleEvent onDeConfigured();


    /**
     * errorMessageOut works as it does for startWebsocketInterface, with element [0] receiving any
     * error message.
     */
    String generateBoardDataFile(String path, long deviceId, String[] errorMessageOut);


    /**
     * errorMessageOut[0] receives the error message when the interface cannot be started.
     */
    dsIWebsocket startWebsocketInterface(boolean useClassicPort, String[] errorMessageOut);


    void abortOnHang();


    dsITransaction lock();


    public static final String DSIDEBUGGER_IID = "{bfab7a88-14c8-48be-8729-f7701e4e0f35}";
}
