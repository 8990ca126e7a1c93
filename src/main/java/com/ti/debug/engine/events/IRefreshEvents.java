package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IRefreshEvents
{
	/**
	 * Fired as a response to 'dsISessionRefreshManager.manualRefreshToEvent()' or
	 * 'dsISessionRefreshManager.automaticRefreshToEvent()' method called on DebugServer.
	 */
	ISimpleEvent onRefresh();

	/**
	 * Fired as a response to 'dsISessionRefreshManager.refreshWithReason()' method called on DebugServer.
	 */
	IObjectEvent<IRefreshEventData> onRefreshWithReason();
}
