/*
 * Carries a breakpoint event payload as a generic native object and exposes it as a breakpoint on
 * request.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.Breakpoint;
import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.nsISupports;

public class BreakpointEventData extends AComparableDisposable<nsISupports> implements IEventData<IBreakpoint> {
    public BreakpointEventData(nsISupports breakpointData) {
        super(breakpointData);
    }

    @Override
    public IBreakpoint getEventData() {
        // Each call queries the payload for the breakpoint interface and builds a new Breakpoint
        // wrapper around the result.
        return new Breakpoint(
                (dsIBreakpoint) wrappedObject.queryInterface(dsIBreakpoint.DSIBREAKPOINT_IID));
    }
}
