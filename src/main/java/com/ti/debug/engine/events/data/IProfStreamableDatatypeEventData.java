package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Sent when the status of a streamable profiling data type changes.
 */
public interface IProfStreamableDatatypeEventData extends IDisposable {
}
