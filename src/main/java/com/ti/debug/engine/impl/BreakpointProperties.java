/*
 * Wraps native breakpoint properties as IBreakpointProperties. Each item comes back through
 * BreakpointProperty.create, so it arrives as the subclass matching its property type.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointLocationProperty;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.IBreakpointProperty;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointProperties;

public class BreakpointProperties extends
        AComparableDisposable<dsIBreakpointProperties> implements
        IBreakpointProperties {

    BreakpointProperties(dsIBreakpointProperties breakpointProperties) {
        super(breakpointProperties);
    }

    /**
     * The index goes straight to the native item call, and a null native item comes back as null
     * from create.
     */
    public IBreakpointProperty getItem(int index) {
        return BreakpointProperty.create(wrappedObject.item(index));
    }

    public IBreakpointLocationProperty getLocationProperty() {
        throw new UnsupportedOperationException();
    }

    /**
     * This method is for internal use only.
     *
     * @return A reference to the wrapped, unadulterated xpcom breakpoint
     *         properties object.
     */
    dsIBreakpointProperties getWrappedBreakpointProperties() {
        return wrappedObject;
    }

    public int getCount() {
        assert null != wrappedObject;
        return wrappedObject.getCount();
    }
    /**
     * Comparison happens only when the resolved argument is this same wrapper class, and the
     * native equalTo then decides it. A null argument or any other implementation gives false.
     */
    public boolean equalTo(IBreakpointProperties props) {
        if ((null != props) && (props.resolve() instanceof BreakpointProperties))
            return wrappedObject.equalTo(((BreakpointProperties) props.resolve())
                                             .wrappedObject);
        return false;
    }

}
