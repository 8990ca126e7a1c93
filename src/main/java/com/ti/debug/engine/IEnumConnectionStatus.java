package com.ti.debug.engine;

/**
 * Integer form of connectionStatus() results. The same values are repeated as constants in
 * IDspUser.
 */
public interface IEnumConnectionStatus
{
    /**
     * Probe/Target is connected
     */
    public static final int CONNECTED = 0;
    /**
     * Probe/Target is in process of connection
     */
    public static final int CONNECTING = 1;
    /**
     * Probe/Target is disconnected
     */
    public static final int DISCONNECTED = 2;
    /**
     * Probe/Target is in process of disconnection
     */
    public static final int DISCONNECTING = 3;
}
