/*
 * Describes a named breakpoint property within a tree, linked to its sub-properties and its
 * parent. It carries editable and disabled flags and a comparison.
 */
package com.ti.debug.engine;

public interface IBreakpointProperty extends IServerObject {
	IBreakpointProperties getSubProperties();

	IBreakpointProperty getParentProperty();

	String getName();

	String getDescription();

	boolean editable();

	boolean disabled();

	boolean equalTo(IBreakpointProperty propertyToCompare);
}
