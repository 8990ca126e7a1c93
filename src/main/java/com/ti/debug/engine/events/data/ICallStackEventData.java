package com.ti.debug.engine.events.data;

import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.framework.IDisposable;

/**
 * The answer to a call stack request.
 */
public interface ICallStackEventData extends IDisposable {
    long getMaxLevels();

    /**
     * This answer also comes for a failed request, so check getErrorMessage as well.
     */
    ICallStack getCallStack();

    /** Empty when the request succeeded. */
    String getErrorMessage();
}
