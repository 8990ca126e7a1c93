/*
 * Gives indexed access to a count of breakpoint action listeners.
 */
package com.ti.debug.engine;

public interface IBreakpointActionListeners extends IServerObject {

	int getCount();

	IBreakpointActionListener getItem(int index);
}
