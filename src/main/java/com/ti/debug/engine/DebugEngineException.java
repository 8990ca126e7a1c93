/*
 * Declares a checked exception for the debug engine that adds no members beyond a serial version
 * ID.
 */
package com.ti.debug.engine;

public class DebugEngineException extends Exception {

	private static final long serialVersionUID = -4836980476322863429L;

	
		
}
