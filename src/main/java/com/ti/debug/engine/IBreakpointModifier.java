/*
 * Extends the breakpoint manager with an event raised on modification. It adds calls that change a
 * breakpoint from a properties object or a serialized string, and a call that resets a
 * breakpoint's counter. Each call can throw both breakpoint exception types.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IBreakpointManagerEvents;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IBreakpointModifier extends IBreakpointManager,
		IBreakpointManagerEvents {

	IObjectEvent<IEventData<IBreakpoint>> onModified();

	void modify(IBreakpoint breakpoint, IBreakpointProperties properties)
			throws BreakpointExpectedException, BreakpointException;

	void modify(IBreakpoint breakpoint, String serializationData)
			throws BreakpointExpectedException, BreakpointException;

	void resetCounter(IBreakpoint breakpoint) throws BreakpointExpectedException,
			BreakpointException;

}
