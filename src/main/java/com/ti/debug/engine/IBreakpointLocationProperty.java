/*
 * Describes a breakpoint property whose value is a location, with a list of allowed pages.
 */
package com.ti.debug.engine;

public interface IBreakpointLocationProperty extends IServerObject,
		IBreakpointProperty {

	IBreakpointLocation getValue();

	void setValue(IBreakpointLocation value);

	int[] getAllowedPages();
}
