package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IActivityEnableCompleteData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Events raised by an activity itself rather than by its provider.
 */
public interface IActivityEvents
{
	/**
	 * Fired by  {@link IActivity} when enableActivity or disableActivity requests complete.
	 */
	IObjectEvent<IActivityEnableCompleteData> onActivityEnableComplete();
}
