/*
 * Describes a breakpoint action by its description and its parameter object.
 */
package com.ti.debug.engine;

public interface IBreakpointActionListener extends IServerObject {
	String getDescription();

	IBreakpointActionParameter getActionParameter();
}
