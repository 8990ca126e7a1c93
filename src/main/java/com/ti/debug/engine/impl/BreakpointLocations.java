/*
 * Presents a native list of breakpoint locations by index, creating a new BreakpointLocation
 * wrapper on every getItem call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointLocations;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointLocations;

public class BreakpointLocations 
	extends 
		AComparableDisposable<dsIBreakpointLocations> 
	implements 
		IBreakpointLocations {

	private dsIBreakpointLocations wrappedLocations;

	BreakpointLocations(dsIBreakpointLocations locations){
		super(locations);
		assert null != locations;	
		wrappedLocations = locations;
	}

	public int getCount(){
		return wrappedLocations.getCount();
	}

	public IBreakpointLocation getItem(int index) {
		// Unlike the action-listener list, the index goes straight to the native list with no
		// bounds or null check.
		return new BreakpointLocation(wrappedLocations.item(index));
	}
}
