package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.framework.IDisposable;

/** Data about the triggered breakpoint when hit. */
public interface IBreakpointHitData extends IDisposable {
    /**
     * Was an associated probe point action triggered.
     * 
     * @return True if an probe point action was executed; otherwise, false.
     */
    boolean getActionTriggered();

    /**
     * Gets the breakpoint that instigated this event. To get the information stored by the code composer user, use
     * {@link IBreakpoint}.getUserTag(). This will retrieve the data provided by the {@link ICreatedData} object.
     * 
     * @return The breakpoint that triggered this event.
     */
    IBreakpoint getTriggeredBreakpoint(); 
}
