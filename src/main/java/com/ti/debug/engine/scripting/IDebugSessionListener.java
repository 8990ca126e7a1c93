package com.ti.debug.engine.scripting;

/**
 * Listener interface to allow APIContainers to respond to debug session events
 */
interface IDebugSessionListener {

	/**
	 * Called when the owning debug session is disposed.
	 */
	public abstract void onDebugSessionDisposed();
	
}
