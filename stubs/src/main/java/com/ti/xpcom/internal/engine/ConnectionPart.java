// Stand-in for the native debug engine: connecting to a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIConnectDisconnect;

/**
 * Connect and disconnect: the status changes at once and the events follow (onConnected;
 * onDisconnecting(true), then onDisconnected).
 */
public class ConnectionPart extends Part {
    private int status = dsIConnectDisconnect.DISCONNECTED;

    ConnectionPart(Target target) {
        super(target);
    }

    public synchronized boolean isConnected() {
        return status == dsIConnectDisconnect.CONNECTED;
    }

    public synchronized int connectionStatus() {
        return status;
    }

    public boolean getDisconnectCapable() {
        return true;
    }

    public void connect() {
        synchronized (this) {
            status = dsIConnectDisconnect.CONNECTED;
        }
        fire("onConnected");
    }

    public void disconnect(boolean debugState) {
        fire("onDisconnecting", true);
        synchronized (this) {
            status = dsIConnectDisconnect.DISCONNECTED;
        }
        fire("onDisconnected");
    }

    public void restoreDebugState() {
    }

    public boolean getHasDebugStateToRestore() {
        return false;
    }
}
