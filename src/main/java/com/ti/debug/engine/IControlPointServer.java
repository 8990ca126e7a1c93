/*
 * Keeps IControlPointClient callbacks; unregister returns a boolean for the removal attempt.
 */
package com.ti.debug.engine;

public interface IControlPointServer {
	void registerControlPointClient(IControlPointClient client);
	
	boolean unregisterControlPointClient(IControlPointClient client);

};
