package com.ti.debug.engine.events;

import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface ITargetPropertiesEvents 
{
	/**
	 * Fired after getting a target property has been requested.
	 * event data - property name and value.
	 */
	IObjectEvent<ITargetPropertyData> onPropertyGet();

	/**
	 * Fired after a target property has been requested to be set.
	 * event data - property name and value.
	 */
	IObjectEvent<ITargetPropertyData> onPropertySet();
}
