/*
 * Single event source fired with IProfPropertiesEventData when a property changes.
 */
package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.IProfPropertiesEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IProfPropertiesEvent
{
	/**
	 * Fired when a property changes.
	 */
	public IObjectEvent<IProfPropertiesEventData> onPropertyChange();
}
