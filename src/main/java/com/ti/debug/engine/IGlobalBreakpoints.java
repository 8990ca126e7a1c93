/*
 * Breakpoint-event source that also reports whether global breakpoints may be modified, and turns
 * them on or off.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IGlobalBreakpointEvents;

public interface IGlobalBreakpoints extends IGlobalBreakpointEvents
{
    boolean canModifyGlobalBreakpoints();

    boolean isEnabled();

    void enable(boolean bEnable);
}
