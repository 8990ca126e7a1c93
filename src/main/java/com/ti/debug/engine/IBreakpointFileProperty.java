/*
 * Describes a breakpoint property holding a file name string, with a list of wildcards.
 */
package com.ti.debug.engine;

public interface IBreakpointFileProperty extends IServerObject,
		IBreakpointProperty {
	String getValue();

	void setValue(String value);

	String[] getWildcards();
}
