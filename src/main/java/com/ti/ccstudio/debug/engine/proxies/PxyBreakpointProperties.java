/*
 * Forwards the IBreakpointProperties calls (count, indexed item lookup and comparison) to the
 * wrapped properties object given to the constructor, adding no state or checks.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.IBreakpointProperty;

public class PxyBreakpointProperties extends PxyServerObject implements
        IBreakpointProperties {

    protected PxyBreakpointProperties(
            final IBreakpointProperties refBreakpointProperties) {
        super(refBreakpointProperties);
    }

    @Override
    protected final IBreakpointProperties getDelegate() {
        return (IBreakpointProperties) super.getDelegate();
    }

    /**
     * The argument is passed as is, so comparing against another proxy hands that proxy, not its
     * wrapped object, to the delegate's equalTo.
     */
    @Override
    public boolean equalTo(IBreakpointProperties properties) {
        return getDelegate().equalTo(properties);
    }

    @Override
    public int getCount() {
        return getDelegate().getCount();
    }

    @Override
    public IBreakpointProperty getItem(final int n) {
        return getDelegate().getItem(n);
    }

}
