package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/** This event is sent when the debugger hits a CPU control point. */
public interface IControlPointEventData extends IDisposable {
    /**
     * The types of control point that can originate the event.
     */
    public enum ControlPointType {
        /** Halt control point hit */
        CONTROL_POINT_TYPE_HALT,
        /** Exit control point hit */
        CONTROL_POINT_TYPE_EXIT,
        /** Resume control point hit */
        CONTROL_POINT_TYPE_RESUME,
        /** Unknown control point type. */
        CONTROL_POINT_TYPE_UNKNOWN,
    };

    /**
     * Returns the type of control point that originated the event.
     * 
     * @return The control point type.
     */
    ControlPointType getControlPointType();
}
