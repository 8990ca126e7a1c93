package com.ti.xpcom.interfaces;

/**
 * Top-level debugger: initialization, polling, configuration and the device list.
 */
public interface dsIDebugger extends nsISupports {

    //   - Methods
    boolean getInitialized();


    /**
     * The flag saying whether the error is critical comes back in isCritical[0].
     */
    String getInitError(boolean isCritical[]);


    long poll();


    void pollThreadMain();


    void pollUntilStopped();


    void stopPolling();


    /**
     * sync selects whether configure completes before it returns.
     */
    void configure(String options, boolean sync);


    void deConfigure();


    dsIDeviceCollection getDevices();


    dsIActionGroup createActionGroup();


    String getCurrentAllocatedObjects(boolean verbose);


    dsISimpleEvent onConfigureFailed();


    dsISimpleEvent onConfigured();


    dsISimpleEvent onDeConfigured();


    String generateBoardDataFile(String path, long deviceId, String[] boardDataAr);


    /**
     * wsServers is a string array passed in with the request.
     */
    dsIWebsocket startWebsocketInterface(boolean useClassicPort, String[] wsServers);


    void abortOnHang();


    dsITransaction lock();


    public static final String DSIDEBUGGER_IID = "{bfab7a88-14c8-48be-8729-f7701e4e0f35}";
}
