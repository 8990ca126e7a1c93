package com.ti.debug.properties.events;

import com.ti.debug.engine.events.types.IStringEvent;

/**
 * see dsIDebugPropertiesEvents.idl
 *
 */
public interface IDebugPropertiesEvents
{
	/**
	 * See dsIDebugPropertiesEvents.idl  onDisableStatusChanged
	 * 
	 * @return IStringEvent
	 */
	public IStringEvent onDisableStatusChanged();
	
	/**
	 * See dsIDebugPropertiesEvents.idl  onPropertyValueChanged
	 * 
	 * @return IStringEvent
	 */
	public IStringEvent onPropertyValueChanged();
}
