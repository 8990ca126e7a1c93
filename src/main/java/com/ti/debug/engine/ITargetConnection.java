package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

/**
 * The ITargetConnection interface.
 */
public interface ITargetConnection {
    
    /**
     * Target Connection Status.
     */
    public enum ConnectionStatus {
        /**
         * Each state has a matching event accessor (onConnected, onConnecting, onDisconnected,
         * onDisconnecting, onWaitingToConnect). A failed connect has an event, onConnectFailed,
         * but no status value of its own. onDisconnecting is the only one of these that carries a
         * boolean. getConnectionStatus2 may report a stale value from this set, so use
         * getConnectionStatus wherever the answer drives a decision. The trailing comma is legal
         * Java and lets a new value be appended without touching this line.
         */
        CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, WAITING_TO_CONNECT,
    }

    /**
     * Gets the current connection status.
     * 
     * @return the current connection status.
     */
    public ConnectionStatus getConnectionStatus();

    /**
     * Gets the current connection status quickly. Unlike {@link #getConnectionStatus()} this is not guaranteed to be accurate.
     * 
     * @return the current connection status.
     */
    public ConnectionStatus getConnectionStatus2();

    /**
     * Checks if we can disconnect from the target.
     * 
     * @return true if it is permitted to disconnect from the target
     */
    public boolean disconnectCapable();
    
    /**
     * Connects to the Target
     * 
     * @param listener
     * @return a handle that can cancel the connection.
     */
    public ICancelable targetConnect (IBooleanEventListener listener);

    /**
     * Connects to the Target with a waitUntilFullyConnected option.
     * 
     * @param listener
     * @param waitUntilFullyConnected
     * @return a handle that can cancel the connection.
     */
    public ICancelable targetConnect (IBooleanEventListener listener, boolean waitUntilFullyConnected);
    
    /**
     * Disconnects from the Target.
     * 
     * @param listener
     * @return a handle that can cancel the disconnection.
     */
    public ICancelable targetDisconnect (ISimpleEventListener listener);
    
    /**
     * Determines if we have a debug state to restore.
     * 
     * @return true if we have a debug state to restore
     */
    public boolean hasDebugStateToRestore();
    
    /**
     * Restores the debug state if we have one, or else does nothing.
     */
    public void restoreDebugState();
    
    /**
     * Event for waiting to connect state.
     * 
     * @return the event.
     */
    public ISimpleEvent onWaitingToConnect ();
    
    /**
     * Event for connected state.
     * 
     * @return the event.
     */
    public ISimpleEvent onConnected ();
    
    /**
     * Event for connecting state.
     * 
     * @return the event.
     */
    public ISimpleEvent onConnecting ();
    
    /**
     * Event for disconnected state.
     * 
     * @return the event.
     */
    public ISimpleEvent onDisconnected ();
    
    /**
     * Event for disconnecting state.
     * 
     * @return the event.
     */
    public IBooleanEvent onDisconnecting ();
    
    /**
     * Event for connection failed.
     * 
     * @return the event.
     */
    public ISimpleEvent onConnectFailed ();

    /**
     * Event for removing (disconnecting) the active debug state.
     * 
     * @return the event.
     */
    public ISimpleEvent onRemoveDebugState ();

    /**
     * Event for restoring (re-connecting) the active debug state.
     * 
     * @return the event.
     */
    public ISimpleEvent onRestoreDebugState ();

}
