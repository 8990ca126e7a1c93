package com.ti.debug.engine.scripting;

import java.util.EventListener;

/**
 * Interface implemented by objects that extend the DebugServer event system.
 * 
 * @see DebugServer
 * 
 */
public interface IDebugServerEventListener extends EventListener {
	/**
	 * Called when the debug server is starting up.
	 * 
	 * @param server
	 *            the DebugServer object that is starting
	 */
	public void onServerStarting(DebugServer server);

	/**
	 * Called when the debug server has started up.
	 * 
	 * @param server
	 *            the DebugServer object that was just started.
	 */
	public void onServerStarted(DebugServer server);

	/**
	 * Called when the debug server is about to be shut down.
	 * 
	 * @param server
	 *            the DebugServer object that will be stopped.
	 */
	public void onServerStopping(DebugServer server);

	/**
	 * Called when the debug server has shut down.
	 * 
	 * @param server
	 *            the DebugServer object that was stopped.
	 */
	public void onServerStopped(DebugServer server);

	/**
	 * Called when the debug server is about to open a new session. This
	 * callback is called <i>before</i> the session has been created, so only
	 * the connection and device names are available.
	 * 
	 * @param connectionType
	 *            A string that specifies the connection being opened.
	 * @param deviceName
	 *            a string that contains the device name for the given
	 *            connection.
	 */
	public void onSessionOpening(String connectionType, String deviceName);

	/**
	 * Called when the debug server has opened a new session.
	 * 
	 * @param session
	 *            The newly opened DebugSession.
	 */
	public void onSessionOpened(DebugSession session);

	/**
	 * Called when the debug server is about to terminate an existing session.
	 * 
	 * @param session
	 *            The DebugSession that is about to be terminated
	 */
	public void onSessionTerminating(DebugSession session);

	/**
	 * Called when the debug server has terminated an existing session.
	 * 
	 * @param session
	 *            The DebugSession that was terminated
	 */
	public void onSessionTerminated(DebugSession session);

	/**
	 * Called to check if it is safe to start the given session. The extension
	 * listener can prevent the start.
	 *
	 * @param session
	 *            The DebugSession that is about to be started
	 * @return if it is safe to start.
	 */
	public boolean isSafeToStart(DebugSession session);
	
	/**
	 * Called to check if the server is ready to close a session. The extension
	 * listener can prevent a session close.
	 * 
	 * @param session
	 *            The DebugSession that is about to be terminated
	 * @return if it is safe to terminate.
	 */
	public boolean isSafeToTerminate(DebugSession session);

}
