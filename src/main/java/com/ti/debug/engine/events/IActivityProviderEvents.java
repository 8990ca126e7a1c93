package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IStringEvent;

/**
 * An interface to get Activity related events.
 *
 */
public interface IActivityProviderEvents
{
	/**
	 * Event data is the string identifying the added or removed activity.
	 */
	IStringEvent onActivityAdded();
	IStringEvent onActivityRemoved();
}
