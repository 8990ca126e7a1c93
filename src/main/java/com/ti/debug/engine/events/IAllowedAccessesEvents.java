package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.ISimpleEvent;

/**
 * Events that get fired from the implementers of {@link IAllowedAccesses} 
 */
public interface IAllowedAccessesEvents
{
	/**
	 * @return event used to indicate that the allowedUserAccesses value has been changed. This is typically
	 * done when "Refresh" is pressed in the UI.
	 */
	public ISimpleEvent onAllowedUserAccessesChanged();
}
