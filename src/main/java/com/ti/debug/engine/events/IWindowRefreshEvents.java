package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IWindowRefreshEvents
{
	/**
	 * Fired to indicate that a change has occurred in the underlying system ({@link FormatStateManager}) and the
	 * requesting window should refresh itself.
	 */
	ISimpleEvent onWindowRefresh();
}
