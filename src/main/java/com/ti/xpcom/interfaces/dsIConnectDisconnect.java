/*
 * Controls a target connection: connect, disconnect with a debugState flag, query the status as
 * one of the constants, and restore saved debug state, with getHasDebugStateToRestore reporting
 * whether any exists.
 */
package com.ti.xpcom.interfaces;

public interface dsIConnectDisconnect extends nsISupports {

    //   - Methods
    public static final int CONNECTED = 0;
    public static final int DISCONNECTED = 2;
    public static final int DISCONNECTING = 3;
    public static final int WAITING_TO_CONNECT = 4;


    boolean getDisconnectCapable();


    void connect();


    void disconnect(boolean debugState);


    int connectionStatus();


    void restoreDebugState();


    boolean getHasDebugStateToRestore();

    public static final String DSICONNECTDISCONNECT_IID = "{da03a780-8b38-407f-90ec-3dccab812091}";
}
