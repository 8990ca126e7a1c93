package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IProfCollectionEventData;
import com.ti.debug.engine.events.data.IProfStatusEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IProfCollectorEvents
{
	/**
	 * Fired just before the status of the ProfCollector is about to change.
	 */
	public IObjectEvent<IProfStatusEventData> onStatusChanging();
	
	/**
	 * Fired just after the status of the ProfCollector has been changed..
	 */
	public IObjectEvent<IProfStatusEventData> onStatusChanged();
	
	/**
	 * Fired when an event on the specified session changes. This could occur if its mapping, status, or rate has been updated.
	 */
	public IObjectEvent<IProfCollectionEventData> onEventChange();
	
	/**
	 * Fired when a range on the ProfCollector session has been updated; this could occur if its assigned start or end 
	 * has been modified.
	 */
	public IObjectEvent<IProfCollectionEventData> onRangeChange();
	
	/**
	 * Fired when any of the following data points have changed:
	 *  - data rate
	 *  - start delta (ticks)
	 *  - data path
	 *  - Max data path size
	 *  - Limit size based on events
	 */
	public ISimpleEvent onControlChange();
}
