package com.ti.debug.engine.cce;

/**
 * Interface for the purpose of initializing the XPCOM runtime. An instance of this
 * interface should be retrieved from the XPCOMRuntimeFactory class. 
 *
 */
public interface IXPCOMRuntime {

	/**
	 * Sets the location for XPCOM runtime libraries and executables.
	 * 
	 * @param path The absolute path of the XPCOM runtime location.
	 */
	void setRuntimeLocation(String path);
	
	/**
	 * Initializes the XPCOM runtime.
	 */
	void initialize();
	
}
