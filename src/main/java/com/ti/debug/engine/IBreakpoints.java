/*
 * Gives indexed access to a count of breakpoints.
 */
package com.ti.debug.engine;

public interface IBreakpoints extends IServerObject {
	int getCount();

	IBreakpoint getItem(int index);
}
