/*
 * Run-state event sources: halt carries event data wrapping an IDspValue, restart carries a
 * number, and the running, already-running, power, secure and execution-status events are simple
 * events.
 */
package com.ti.debug.engine.events;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IRunControlEvents
{
	IObjectEvent<IEventData<IDspValue>> onHalt();
	ISimpleEvent onRunning();
	INumberEvent onRestart();
	ISimpleEvent onAlreadyRunning();
	ISimpleEvent onPowerStatusChanged();
	ISimpleEvent onSecureStatusChanged();
	ISimpleEvent onExecutionStatusChanged();
}
