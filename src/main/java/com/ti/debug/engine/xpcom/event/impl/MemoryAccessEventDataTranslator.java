package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.impl.MemoryAccessEventData;
import com.ti.xpcom.interfaces.dsIMemoryAccessEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIMemoryAccessEventData to a IMemoryAccessEventData.
 *
 */
public class MemoryAccessEventDataTranslator extends AEventDataTranslator<IMemoryAccessEventData> 
{
	/**
	 * The memory access payload is narrowed by IID before it is wrapped.
	 */
	@Override
	public IMemoryAccessEventData translate(final nsISupports unknown)
	{
		// Query the native object for the dsIMemoryAccessEventData interface.
		final dsIMemoryAccessEventData eventData = 
			(dsIMemoryAccessEventData)unknown.queryInterface(dsIMemoryAccessEventData.DSIMEMORYACCESSEVENTDATA_IID);
		
		return new MemoryAccessEventData(
			eventData
		);
	}

}
