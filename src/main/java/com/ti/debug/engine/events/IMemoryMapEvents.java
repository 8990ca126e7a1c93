package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IMemoryMapEvents
{	
	/**
	 * Fired when the memory map has changed, needing updates from the debug engine. 
	 */
	ISimpleEvent onMemoryMapUpdate();
}
