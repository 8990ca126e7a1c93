package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Sent when an activity of an activity provider has been enabled.
 */
public interface IActivityEnabledEventData extends IDisposable {
}
