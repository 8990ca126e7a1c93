/*
 * Describes a breakpoint property holding a boolean value that can be read and set.
 */
package com.ti.debug.engine;

public interface IBreakpointBooleanProperty extends IServerObject,
		IBreakpointProperty {
	boolean getValue();

	void setValue(boolean value);
}
