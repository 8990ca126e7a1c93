/*
 * Single event source carrying text-output data, typed IGelTextOutData.
 */
package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IGelTextOutData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IGelFunctionEvents
{
	public IObjectEvent<IGelTextOutData> onTextOut();
}
