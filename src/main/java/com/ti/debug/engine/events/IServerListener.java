package com.ti.debug.engine.events;

/**
 * Marker interface that should be used to flag classes that are processing events fired
 * by the debugger. This allows callback methods to black box marked listeners
 * for the purpose of ensuring events fired from the debugger do not
 * have listeners that block the debugger event thread for a long time.
 *
 */
public interface IServerListener
{
	// Marker interface, nothing defined here.
}
