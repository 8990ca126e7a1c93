package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointIntegerProperty;
import com.ti.xpcom.interfaces.dsIBreakpointIntegerProperty;

public class BreakpointIntegerProperty
	extends
		BreakpointProperty
	implements
		IBreakpointIntegerProperty {

	private dsIBreakpointIntegerProperty wrappedBreakpointIntegerProperty;

	BreakpointIntegerProperty(dsIBreakpointIntegerProperty breakpointIntegerProperty) {
		super(breakpointIntegerProperty);
		wrappedBreakpointIntegerProperty = breakpointIntegerProperty;
	}

	/**
	 * Splits a 64-bit property value into two ints for callers using the int-pair form.
	 */
	private final static long UPPER_MASK = 0xFFFFFFFF00000000L;

	private final static long LOWER_MASK = 0x00000000FFFFFFFFL;

	public int getValue(int[] pnUpperBits) {
		long value = wrappedBreakpointIntegerProperty.getValue();

		// Example: 0x0000000500000007 gives upper 5 and returns lower 7.
		pnUpperBits[0] = (int)((value & UPPER_MASK) >> 32);

		int lowerBits = (int)(value & LOWER_MASK);

		return lowerBits;
	}

	public void setValue(int nUpperBits, int nLowerBits) {

		// The lower int is masked before the OR so its sign extension cannot overwrite the upper
		// bits. For example, -1 as the lower int with 1 as the upper gives 0x00000001FFFFFFFF.
		long value = nUpperBits;
		value <<= 32;
		value |= ((long)nLowerBits & LOWER_MASK);

		wrappedBreakpointIntegerProperty.setValue(value);
	}

	public long[] getAllowedValues() {
		long[] values = null;

		int numValues = wrappedBreakpointIntegerProperty.getNumAllowedValues();

		// A negative count returns null instead of an array; zero gives an empty array.
		if (numValues >= 0)
		{
			values = new long[numValues];

			for (int i = 0; i < numValues; i++)
			{
				values[i] = wrappedBreakpointIntegerProperty.getAllowedValue(i);
			}
		}

		return values;
	}
	
	/**
	 * Returns the long value of this property.
	 */
	public long getValue() {
		return wrappedBreakpointIntegerProperty.getValue();
	}

	/**
	 * Return the allowed value range. The arrays store the minimum and the
	 * maximum values of the range. 
	 * @param min   Minimum value of the allowed range.
	 * @param max   Maximum value of the allowed range. 
	 * @return boolean this property defines a range
	 */
	public boolean hasAllowedRange(long min[], long max[]) {
		return wrappedBreakpointIntegerProperty.hasAllowedRange(min, max);
	}

	/**
 	 * Method to set the value of this property.
 	 */
	public void setValue(long value) {
		wrappedBreakpointIntegerProperty.setValue(value);
	}
	
	public DisplaySuggestion getDisplaySuggestion()
	{
		// Display codes 0 and 1 map to HEX and DEC. Any other code trips the assert and falls back
		// to HEX.
		switch (wrappedBreakpointIntegerProperty.getDisplaySuggestion())
		{
			case dsIBreakpointIntegerProperty.HEX :
			{
				return DisplaySuggestion.HEX; 
			}

			case dsIBreakpointIntegerProperty.DEC:
			{
				return DisplaySuggestion.DEC; 
			}
			
			default :
			{
				assert false; // these must match
			
				// fall back to default hex
				return DisplaySuggestion.HEX;
			}
		}		
	}
}
