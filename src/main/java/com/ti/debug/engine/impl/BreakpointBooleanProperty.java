/*
 * Adds a boolean value to the generic breakpoint property by keeping a second, typed reference to
 * the same native object given to the BreakpointProperty constructor, and reads and writes through
 * it.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointBooleanProperty;
import com.ti.xpcom.interfaces.dsIBreakpointBooleanProperty;

public class BreakpointBooleanProperty
	extends
		BreakpointProperty
	implements
		IBreakpointBooleanProperty {

	/**
	 * Typed view of the superclass's native object, so the boolean accessors need no cast.
	 */
	private dsIBreakpointBooleanProperty wrappedBreakpointBooleanProperty;

	BreakpointBooleanProperty(dsIBreakpointBooleanProperty breakpointBooleanProperty) {
		super(breakpointBooleanProperty);
		wrappedBreakpointBooleanProperty = breakpointBooleanProperty;
	}

	
	public boolean getValue() {
		return wrappedBreakpointBooleanProperty.getValue();
	}

	public void setValue(boolean value){
		wrappedBreakpointBooleanProperty.setValue(value);
	}
	
}
