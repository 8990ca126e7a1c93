package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IProfStreamableDatatypeEventData;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IProfStreamableDatatypeEvents 
{
	/**
	 * Fired after data has been successfully appended to the IProfDataSession. 
	 */
	INumberEvent onDataAppended();
	
	/**
	 * Fired just before the status of the data session is about to change.
	 */
	IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanging();
	
	/**
	 * Fired just after the status of the data session has been changed..
	 */
	IObjectEvent<IProfStreamableDatatypeEventData> onStatusChanged();
}
