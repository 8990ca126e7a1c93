/*
 * Gives indexed access to a count of breakpoint properties and compares two property sets.
 */
package com.ti.debug.engine;

public interface IBreakpointProperties extends IServerObject {
	IBreakpointProperty getItem(int index);

	int getCount();

	boolean equalTo(IBreakpointProperties propertiesToCompare);
}
