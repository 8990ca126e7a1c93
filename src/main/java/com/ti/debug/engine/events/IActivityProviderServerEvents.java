package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IActivityEnabledEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IStringEvent;

/**
 * Server wide events for activity providers, as opposed to per provider events.
 */
public interface IActivityProviderServerEvents
{
	/**
	 * Fired when a new ActivityProvider is added.
	 */
	IStringEvent onActivityProviderAdded();

	/**
	 * Fired when an ActivityProvider is removed. 
	 */
	IStringEvent onActivityProviderRemoved();

	/**
	 * Fired when an Activity is enabled.  The data provided differs from 
	 * {@link IProcessorObjectManager#onEnabled()} in that it includes filters.
	 */
	IObjectEvent<IActivityEnabledEventData> onActivityEnabled();
}
