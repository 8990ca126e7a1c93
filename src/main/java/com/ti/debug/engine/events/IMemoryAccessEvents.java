package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IMemoryAccessEvents
{	
	/**
	 * Fired when external memory has changed.
	 */
	IBooleanEvent onExtMemoryChanged();
	
	/**
	 * Fired when an enabled "accessed" memory values changes.
	 */
	IObjectEvent<IMemoryAccessEventData> onMemoryUpdate();
}
