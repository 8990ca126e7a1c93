/*
 * Wraps the native global-breakpoint switch: isEnabled and enable read and write the same native
 * property. The change event is wrapped once at construction, so every caller of
 * onGlobalBreakpointsChanged gets the same ManagedBooleanEvent.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IGlobalBreakpoints;
import com.ti.debug.engine.events.impl.ManagedBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIGlobalBreakpoints;

public class GlobalBreakpoints extends AComparableDisposable<dsIGlobalBreakpoints> implements IGlobalBreakpoints {

	/**
	 * Created once from the native event in the constructor, so listeners added through it share
	 * one object for this wrapper's lifetime.
	 */
	private ManagedBooleanEvent managedOnGlobalBreakpointsChanged;

	GlobalBreakpoints(dsIGlobalBreakpoints object) {
		super(object);
		this.managedOnGlobalBreakpointsChanged = new ManagedBooleanEvent(object.onGlobalBreakpointsChanged());
		
	}
	
	@Override
	public IBooleanEvent onGlobalBreakpointsChanged() {
		return managedOnGlobalBreakpointsChanged;
	}
	
	@Override
	public boolean canModifyGlobalBreakpoints() {
		return wrappedObject.canModifyGlobalBreakpoints();
	}
	
	@Override
	public boolean isEnabled() {
		return wrappedObject.getGlobalBreakpoints();
	}
	
	@Override
	public void enable(boolean enabled) {
		wrappedObject.setGlobalBreakpoints(enabled);
	}
}
