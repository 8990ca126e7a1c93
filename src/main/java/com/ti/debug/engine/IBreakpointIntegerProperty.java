/*
 * Describes a breakpoint property holding a long value, with optional allowed values or an allowed
 * range and a suggested hex or decimal display.
 */
package com.ti.debug.engine;

public interface IBreakpointIntegerProperty extends IServerObject,
		IBreakpointProperty {
	long getValue();

	void setValue(long value);

	long[] getAllowedValues();

	/**
	 * The bounds are long arrays, so the range comes back through them alongside the boolean
	 * result.
	 */
	boolean hasAllowedRange(long[] min, long[] max);

	public static enum DisplaySuggestion {
		HEX, DEC
	}

	DisplaySuggestion getDisplaySuggestion();
}
