/*
 * Exposes connection lifecycle events: connected, disconnected, connect failed, waiting to
 * connect, debug state removed or restored, and disconnecting, the only boolean event.
 */
package com.ti.xpcom.interfaces;

public interface dsIConnectDisconnectEvents extends nsISupports {

    //   - Methods
    dsISimpleEvent onConnected();


    dsISimpleEvent onDisconnected();


    dsIBooleanEvent onDisconnecting();


    dsISimpleEvent onConnectFailed();


    dsISimpleEvent onRemoveDebugState();


    dsISimpleEvent onRestoreDebugState();


    dsISimpleEvent onWaitingToConnect();


    public static final String DSICONNECTDISCONNECTEVENTS_IID = "{97774759-2a7b-4381-ac60-2463b84bbd6a}";
}
