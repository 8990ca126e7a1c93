package com.ti.debug.engine.scripting;

import com.ti.debug.engine.scripting.events.SessionEvents;

/**
 * Factory to package a DebugSession along with the factory method
 */
public class SessionEventsFactory
{
	/**
	 * @param session DebugSession for which we want event listeners
	 * @return a new SessionEvents object
	 */
	public static SessionEvents CreateEvents(DebugSession session)
	{
		// Events are built on the session's own event handler, so listeners see only that
		// session's events.
		return new SessionEvents(session.eventHandler);
	}
}
