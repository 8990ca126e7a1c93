package com.ti.debug.engine.events;

import com.ti.debug.engine.IStateStorageBuffer;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IStateStorageEvents
{
	/**
	 * Fired when the state storage buffer has been filled to the size of the buffer (data comes from onSessionHalt).
	 */
	public IObjectEvent<IEventData<IStateStorageBuffer>> onBufferFilled();
}
