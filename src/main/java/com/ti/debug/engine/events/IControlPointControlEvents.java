package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IControlPointControlEvents
{
	/**
	 * Fired after a complex breakpoint has been hit, but before any processing has performed.
	 */
	IObjectEvent<IControlPointEventData> onControlPointHit();
}
