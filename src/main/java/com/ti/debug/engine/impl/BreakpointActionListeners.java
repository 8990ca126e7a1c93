/*
 * Presents a native list of breakpoint action listeners by index, wrapping each native item in a
 * new BreakpointActionListener on every getItem call, so two calls with one index return distinct
 * wrapper objects.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.IBreakpointActionListeners;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionListeners;

public class BreakpointActionListeners 
	extends 
		AComparableDisposable<dsIBreakpointActionListeners> 
	implements 
		IBreakpointActionListeners 
		{

	BreakpointActionListeners(dsIBreakpointActionListeners breakpointActionListeners) {
		super(breakpointActionListeners);
		wrappedObject = breakpointActionListeners;
	}

	public int getCount() {
		return wrappedObject.getCount();
	}

	public IBreakpointActionListener getItem(int index) {
		IBreakpointActionListener listener = null;

		// The bounds check uses the live native count: with a count of 3, indexes 0 to 2 are
		// fetched, while -1 or 3 return null without reaching the native list.
		if ((index < 0 ) || (index >= wrappedObject.getCount()))
		{
			return null;
		}

		dsIBreakpointActionListener realListener = wrappedObject.item(index);

		// A null native item returns null, so the listener constructor's non-null assert is never
		// given null from here.
		if (null != realListener)
		{
			listener = new BreakpointActionListener(realListener);
		}
		
		return listener;
	}

}
