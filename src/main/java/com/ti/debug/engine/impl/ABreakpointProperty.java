package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointProperty;

public abstract class ABreakpointProperty implements IBreakpointProperty{
	/**
	 * Compare this objects contents with prop and return true if they are equal
	 * and false if they are not
	 * @param prop IBreakpointProperty to be compared with this IBreakpointProperty
	 * @return - boolean determining whether prop is equal to this or not
	 */
	public boolean equals(IBreakpointProperty prop)
	{
		// This base version reports every property as unequal, including a property compared with
		// itself; subclasses must override it to get a real comparison.
		return false;
	}
}
