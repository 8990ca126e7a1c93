package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.impl.BreakpointEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating native breakpoint event data to a IEventData of IBreakpoint.
 *
 */
public class BreakpointDataTranslator extends AEventDataTranslator<IEventData<IBreakpoint>> 
{
	@Override
	public IEventData<IBreakpoint> translate(final nsISupports unknown)
	{
		// The raw native object is passed on untranslated, so any interface query happens inside
		// BreakpointEventData.
		return new BreakpointEventData(
			unknown
		);
	}
}
