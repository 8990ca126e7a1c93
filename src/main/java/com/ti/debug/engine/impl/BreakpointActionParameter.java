/*
 * Wraps a native breakpoint action parameter that holds a string value and an index value,
 * forwarding each read and write to it. The setters return true whatever the native call did, and
 * the package-level accessor lets Breakpoint.setLogicalAction pass the native parameter back.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;

public class BreakpointActionParameter 
 	extends 
 		AComparableDisposable<dsIBreakpointActionParameter>  
 	implements 
 		IBreakpointActionParameter  
 {

	BreakpointActionParameter(dsIBreakpointActionParameter breakpointActionParameter) {
		super(breakpointActionParameter);
	}

	public int getIndex() {
		return wrappedObject.getIndex();
	}

	public String getIndexDescription(int nIndex) {
		return wrappedObject.getIndexDescription(nIndex);
	}

	// IBreakpointActionParameter
	
	public String getString() {
		return wrappedObject.getString();
	}

	/**
	 * The array goes straight to the native call as its out-parameter, so callers pass at least
	 * one slot.
	 */
	public boolean hasIndex(int[] pnNumIndices) {
		return wrappedObject.hasIndex(pnNumIndices);
	}

	public boolean hasString() {
		return wrappedObject.getHasString();
	}

	/**
	 * The result is always true; the native setter's outcome is not checked here.
	 */
	public boolean setIndex(int nIndex) {
		wrappedObject.setIndex(nIndex);
		
		return true;
	}

	public boolean setString(String sString) {
		wrappedObject.setString(sString);
		return true;
	}

	// internal use only...
	
	dsIBreakpointActionParameter getWrappedBreakpointActionParameter() {
		return wrappedObject;
	}

}
