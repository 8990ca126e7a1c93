package com.ti.debug.engine.events.data;

/**
 * Priority file loaded event data.
 */
public interface IPriorityFileLoadedEventData extends IFileLoadedEventData, IPriorityEventData {
}
