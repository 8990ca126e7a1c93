package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * For use by events, this type contains information about the notification done to the listener.
 * Instance of this type contain information about the result of the event, as well as information about work to be done
 * by the listener.
 * 
 * @param <DataType>
 *            Type of data contained by instances of this interface.
 */
public interface IEventData<DataType> extends IDisposable {
    /**
     * Returns the payload; each call may build a new wrapper around the underlying data.
     */
    DataType getEventData();
}
