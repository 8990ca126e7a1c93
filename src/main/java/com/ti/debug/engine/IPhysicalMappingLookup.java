/*
 * Asynchronous virtual-to-physical address lookup: callers can check target capability and user
 * permission, then request a mapping, which returns a cancelable handle and delivers its result to
 * the listener as event data.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IPhysicalMappingEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

public interface IPhysicalMappingLookup
{
    ICancelable requestPhysicalMapping(
                                    IDspValue virtualAddress,
                                    int length,
                                    IObjectEventListener<IPhysicalMappingEventData> eventCallback);

    boolean isTargetCapable();

    boolean allowUserToPerform();
}
