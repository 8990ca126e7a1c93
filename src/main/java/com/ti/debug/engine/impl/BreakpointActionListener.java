/*
 * Wraps a native breakpoint action listener so engine callers can read its description and its
 * action parameter, building a fresh BreakpointActionParameter wrapper on each parameter read. The
 * package-level accessor hands the native listener back to other wrappers here, as
 * Breakpoint.setLogicalAction does when it stores an action.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;

public class BreakpointActionListener 
	extends 
		 AComparableDisposable<dsIBreakpointActionListener> 
	implements 
		IBreakpointActionListener {

	public BreakpointActionListener(dsIBreakpointActionListener breakpointActionListener) {
		super(breakpointActionListener);
		
		// The assert is checked only when assertions are enabled; otherwise a null listener is
		// accepted and the first delegated call throws NullPointerException.
		assert null != breakpointActionListener;	
		wrappedObject = breakpointActionListener;
	}

	public IBreakpointActionParameter getActionParameter() {
		IBreakpointActionParameter param = null;

		dsIBreakpointActionParameter realParam = wrappedObject.getBreakpointActionParameter();

		// A listener with no parameter yields null rather than an empty wrapper.
		if (null != realParam)
		{
			param = new BreakpointActionParameter(realParam);
		}

		return param;
	}

	public String getDescription() {
		return wrappedObject.getDescription();
	}

	dsIBreakpointActionListener getWrappedBreakpointActionListener() {
		return wrappedObject;
	}

}
