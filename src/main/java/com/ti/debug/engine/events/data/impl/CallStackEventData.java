/*
 * Exposes a call stack event's native data. The maximum level count and the error message are read
 * straight through, and the stack itself is wrapped on demand.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.CallStack;
import com.ti.xpcom.interfaces.dsICallStackEventData;

public class CallStackEventData extends AComparableDisposable<dsICallStackEventData>
        implements
        ICallStackEventData {
    public CallStackEventData(dsICallStackEventData data) {
        super(data);
    }

    @Override
    public long getMaxLevels() {
        return wrappedObject.getMaxLevels();
    }

    @Override
    public ICallStack getCallStack() {
        // Every call builds a new CallStack wrapper, so repeated calls return distinct objects.
        return new CallStack(wrappedObject.getCallStack());
    }

    @Override
    public String getErrorMessage() {
        return wrappedObject.getErrorMessage();
    }
}
