/*
 * Describes a breakpoint property holding a string, with a list of allowed values.
 */
package com.ti.debug.engine;

public interface IBreakpointStringProperty extends IServerObject,
		IBreakpointProperty {
	String getValue();

	void setValue(String value);

	String[] getAllowedValues();
}
