/*
 * Reset-related event sources; only onReset carries a number, the others are simple events.
 */
package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IResetControlEvents
{
	INumberEvent onReset();
	ISimpleEvent onEmulatorReset();
	ISimpleEvent onHeldInReset();
	ISimpleEvent onHaltOnResetChanged();
}
