package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.data.impl.CallStackEventData;
import com.ti.xpcom.interfaces.dsICallStackEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsICallStackEventData to a ICallStackEventData.
 *
 */
public class CallStackEventDataTranslator extends AEventDataTranslator<ICallStackEventData> 
{
	/**
	 * The call stack payload is narrowed to its native interface by IID before it is wrapped.
	 */
	@Override
	public ICallStackEventData translate(final nsISupports unknown)
	{
		// Query the native object for the dsICallStackEventData interface.
		final dsICallStackEventData callStackEventData = 
			(dsICallStackEventData)unknown.queryInterface(dsICallStackEventData.DSICALLSTACKEVENTDATA_IID);
		
		return new CallStackEventData(
			callStackEventData
		);
	}
}
