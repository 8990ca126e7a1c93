/*
 * Call-stack event sources: change, invalidation, and a frame change that carries a number.
 */
package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface ICallStackEvents
{
	public ISimpleEvent onCallStackChanged();
	
	public ISimpleEvent onCallStackInvalidated();
	
	public INumberEvent onCallStackFrameChanged();
}
