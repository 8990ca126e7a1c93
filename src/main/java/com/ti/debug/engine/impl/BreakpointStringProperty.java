/*
 * Typed wrapper for a string-valued breakpoint property that adds reading and writing its value
 * and listing its allowed values.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointStringProperty;
import com.ti.xpcom.interfaces.dsIBreakpointStringProperty;

public class BreakpointStringProperty extends BreakpointProperty implements
        IBreakpointStringProperty {

    /**
     * Kept alongside the base class's untyped reference so that string-specific calls need no
     * cast.
     */
    private dsIBreakpointStringProperty wrappedBreakpointStringProperty;

    BreakpointStringProperty(dsIBreakpointStringProperty breakpointStringProperty) {
        super(breakpointStringProperty);
        wrappedBreakpointStringProperty = breakpointStringProperty;
    }

    @Override
    public String getValue() {
        return wrappedBreakpointStringProperty.getValue();
    }

    @Override
    public void setValue(String value) {
        wrappedBreakpointStringProperty.setValue(value);
    }

    @Override
    public String getName() {
        return wrappedBreakpointStringProperty.getName();
    }

    @Override
    public String[] getAllowedValues() {
        // The array is filled by index from the native count. A count of 3 reads values 0, 1 and
        // 2, and a count of 0 gives an empty array.
        final int numValues = wrappedBreakpointStringProperty.getNumAllowedValues();
        final String [] values = new String[numValues];
        for (int i = 0; i < numValues; i++) {
            values[i] = wrappedBreakpointStringProperty.getAllowedValue(i);
        }
        return values;
    }

}
