/*
 * Translates the native control point code of an event into the ControlPointType enum, reading the
 * code anew on each request.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IControlPointEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIControlPointEventData;

public class ControlPointControlEventData extends AComparableDisposable<dsIControlPointEventData>
        implements IControlPointEventData {
    
    public ControlPointControlEventData(dsIControlPointEventData data) {
        super(data);
        // Runs only when assertions are enabled, and only after the superclass constructor has
        // already received the argument.
        assert data != null;
    }

    @Override
    public ControlPointType getControlPointType() {
        // Starts as UNKNOWN, so any native code outside the three handled constants falls through
        // the default branch and is returned as UNKNOWN.
        ControlPointType cpType = ControlPointType.CONTROL_POINT_TYPE_UNKNOWN;
        
        switch (wrappedObject.getControlPointType()) {
        case dsIControlPointEventData.CONTROL_POINT_HALT:
            cpType = ControlPointType.CONTROL_POINT_TYPE_HALT;
            break;
            
        case dsIControlPointEventData.CONTROL_POINT_RESUME:
            cpType = ControlPointType.CONTROL_POINT_TYPE_RESUME;
            break;
        
        case dsIControlPointEventData.CONTROL_POINT_EXIT:
            cpType = ControlPointType.CONTROL_POINT_TYPE_EXIT;
            break;
            
        default:
            break;
        }
        
        return cpType;
    }

}
