package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IConnectDisconnectEvents
{
	ISimpleEvent onConnected();
	
	ISimpleEvent onConnecting();
	
	ISimpleEvent onDisconnected();
	
	/**
	 * Boolean payload distinguishes kinds of disconnect; its meaning is set by the firing side.
	 */
	IBooleanEvent onDisconnecting();
	
	/**
	 * This event will be fired in the case that a disconnect is requested while a connect is in progress. 
	 * The purpose of this event is to provide some feedback to the user as to why their disconnect request 
	 * was not immediately honored. 
	 */
	ISimpleEvent onConnectFailed();
	
	/**
	 * Paired with onRestoreDebugState around a state reset; the boolean is passed through
	 * unchanged.
	 */
	IBooleanEvent onRemoveDebugState();
	
	ISimpleEvent onRestoreDebugState();
}
