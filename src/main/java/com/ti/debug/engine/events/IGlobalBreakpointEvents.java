package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IBooleanEvent;

public interface IGlobalBreakpointEvents
{
	/**
	 * Fired when global breakpoints are enabled/disabled. Global events are enabled when the user performs a soft halt.
	 */
	public IBooleanEvent onGlobalBreakpointsChanged();
}
