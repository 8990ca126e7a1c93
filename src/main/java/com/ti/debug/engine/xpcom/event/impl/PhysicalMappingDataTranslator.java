package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IPhysicalMappingEventData;
import com.ti.debug.engine.events.data.impl.PhysicalMappingEventData;
import com.ti.xpcom.interfaces.dsIPhysicalMappingEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIPhysicalMappingEventData to a IPhysicalMappingEventData.
 *
 */
public class PhysicalMappingDataTranslator extends AEventDataTranslator<IPhysicalMappingEventData> 
{

	/**
	 * The return type narrows to the concrete PhysicalMappingEventData, which still satisfies the
	 * generic contract.
	 */
	@Override
	public PhysicalMappingEventData translate(final nsISupports unknown)
	{
		// Query the native object for the dsIPhysicalMappingEventData interface.
		final dsIPhysicalMappingEventData physicalMapEventData = (dsIPhysicalMappingEventData)unknown.queryInterface(dsIPhysicalMappingEventData.DSIPHYSICALMAPPINGEVENTDATA_IID);
		return new PhysicalMappingEventData(
			physicalMapEventData
		);
	}
}
