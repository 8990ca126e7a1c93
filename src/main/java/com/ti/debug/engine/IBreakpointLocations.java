/*
 * Gives indexed access to a count of breakpoint locations.
 */
package com.ti.debug.engine;

public interface IBreakpointLocations extends IServerObject {
	IBreakpointLocation getItem(int index);

	int getCount();
}
