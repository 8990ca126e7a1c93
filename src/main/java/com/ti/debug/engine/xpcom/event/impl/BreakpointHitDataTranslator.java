package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IBreakpointHitData;
import com.ti.debug.engine.events.data.impl.BreakpointHitData;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIBreakpointManagerEventData to a IBreakpointHitData.
 *
 */
public class BreakpointHitDataTranslator extends AEventDataTranslator<IBreakpointHitData> 
{
	/**
	 * The hit payload must support the breakpoint manager event data interface, which is requested
	 * by its IID.
	 */
	@Override
	public IBreakpointHitData translate(final nsISupports unknown)
	{
		// Query the native object for the dsIBreakpointManagerEventData interface.
		final dsIBreakpointManagerEventData eventData = 
			(dsIBreakpointManagerEventData)unknown.queryInterface(dsIBreakpointManagerEventData.DSIBREAKPOINTMANAGEREVENTDATA_IID);
		
		return new BreakpointHitData(
			eventData
		);
	}
}
