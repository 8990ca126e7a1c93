package com.ti.debug.engine.events.tcl;

import com.ti.debug.engine.events.data.IPhysicalMappingEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

/**
 * Events for physical mapping lookups.
 */
public interface IPhysicalMappingLookupEvents
{
	/**
	 * Specified Physical Mapping Data retrieved
	 */
	IObjectEvent<IPhysicalMappingEventData> onPhysicalMappingRetrieved();
}
