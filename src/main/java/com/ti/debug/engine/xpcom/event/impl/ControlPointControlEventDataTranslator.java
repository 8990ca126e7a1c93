package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.events.data.impl.ControlPointControlEventData;
import com.ti.xpcom.interfaces.dsIControlPointEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIControlPointEventData to a IControlPointEventData.
 *
 */
public class ControlPointControlEventDataTranslator extends AEventDataTranslator<IControlPointEventData> 
{
	/**
	 * The control point payload is narrowed by IID, then wrapped as an IControlPointEventData.
	 */
	@Override
	public IControlPointEventData translate(final nsISupports unknown)
	{
		// Query the native object for the dsIControlPointEventData interface.
		final dsIControlPointEventData eventData = 
			(dsIControlPointEventData)unknown.queryInterface(dsIControlPointEventData.DSICONTROLPOINTEVENTDATA_IID);
		
		return new ControlPointControlEventData(
			eventData
		);
	}
}
