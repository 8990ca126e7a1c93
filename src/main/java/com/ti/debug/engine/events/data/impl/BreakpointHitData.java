package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.events.data.IBreakpointHitData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.Breakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEventData;

/**
 * Breakpoint hit payload; the same object is kept both as the wrapped object and in the data
 * field.
 */
public class BreakpointHitData extends AComparableDisposable<dsIBreakpointManagerEventData>
                               implements IBreakpointHitData {
    /**
     * Same reference passed to super; both are read by the getters below.
     */
    dsIBreakpointManagerEventData data;
    
    public BreakpointHitData(dsIBreakpointManagerEventData data) {
        super(data);
        
        this.data = data;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IBreakpointHitData#getActionTriggered()
     */
    /**
     * Gets a value indicating whether probe point action was triggered by breakpoint hit.
     * @return a value indicating whether probe point action was triggered by breakpoint hit.
     */
    @Override
    public boolean getActionTriggered(){
        // Only reports whether an associated action ran on this hit, not whether the breakpoint
        // itself fired.
        return this.data.getTriggeredAction();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IBreakpointHitData#getTriggeredBreakpoint()
     */
    @Override
    public IBreakpoint getTriggeredBreakpoint() {
        // A new Breakpoint wrapper is built on every call, so callers should not compare results
        // by identity.
        return new Breakpoint(data.getBreakpoint());
    }
}
