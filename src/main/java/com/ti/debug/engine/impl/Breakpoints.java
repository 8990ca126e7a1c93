/*
 * Indexed view over a native breakpoint collection, wrapping each item as it is fetched.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpoints;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpoints;

public class Breakpoints extends AComparableDisposable<dsIBreakpoints> implements
        IBreakpoints {

    public Breakpoints(dsIBreakpoints breakpoints) {
        super(breakpoints);
    }

    public int getCount() {
        return wrappedObject.getCount();
    }

    /**
     * Each call builds a new Breakpoint wrapper, so two calls for one index return distinct
     * objects.
     */
    public IBreakpoint getItem(int index) {
        return new Breakpoint(wrappedObject.item(index));
    }
    
}
