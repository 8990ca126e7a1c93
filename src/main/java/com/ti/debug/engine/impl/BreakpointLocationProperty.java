/*
 * Exposes a breakpoint property whose value is a breakpoint location, along with its disabled and
 * editable flags, description, name, allowed pages and a nested set of sub-properties. Each
 * getValue or getSubProperties call builds a fresh wrapper around what the native property
 * returns. setValue unwraps the given location to hand the native object back, so it accepts only
 * BreakpointLocation instances.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointLocationProperty;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.IBreakpointProperty;
import com.ti.xpcom.interfaces.dsIBreakpointLocationProperty;

public class BreakpointLocationProperty
	extends
		BreakpointProperty
	implements
		IBreakpointLocationProperty {

	private dsIBreakpointLocationProperty wrappedBreakpointLocationProperty;

	BreakpointLocationProperty(dsIBreakpointLocationProperty breakpointLocationProperty) {
		super(breakpointLocationProperty);
		wrappedBreakpointLocationProperty = breakpointLocationProperty;
	}

	public IBreakpointLocation getValue() {
		return new BreakpointLocation(wrappedBreakpointLocationProperty.getValue());
	}
	
	public void setValue(IBreakpointLocation value) {
		wrappedBreakpointLocationProperty.setValue(((BreakpointLocation)value).getWrappedBreakpointLocation());
	}

	public boolean disabled(){
		return wrappedBreakpointLocationProperty.isDisabled();
	}

	public boolean editable() {
		return wrappedBreakpointLocationProperty.isEditable();
	}

	public String getDescription() {
		return wrappedBreakpointLocationProperty.getDescription();
	}

	public int[] getAllowedPages() {
		int numPages = wrappedBreakpointLocationProperty.getNumAllowedPages();
		// The array is sized by the native page count and filled by index, so a count of 0 gives
		// an empty array.
		int[] pages = new int[numPages];
		for (int i = 0; i < numPages; i++) {
			pages[i] = wrappedBreakpointLocationProperty.getAllowedPage(i);
		}
		return pages;
	}

	public IBreakpointProperties getSubProperties() {
		return new BreakpointProperties(wrappedBreakpointLocationProperty.getSubBreakpointProperties());
	}

	public IBreakpointProperty getSubProperty(String guid) {
		// Every call throws, so in this class sub-properties are reached through the collection
		// from getSubProperties.
		throw new UnsupportedOperationException();
	}
	
	public String getName() {
		return wrappedBreakpointLocationProperty.getName();
	}
}
