package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * This interface requests a stack analysis asynchronously; results are delivered through the
 * listener, and the returned token cancels the request.
 */
public interface IStackAnalysis
{
    /**
     * Requests a stack analysis
     * 
     * @param baseValue starting point to match
     * @param maxFrames maximum number of frames to display
     * @param uRegContext Target context for the message
     * @param fDisplayLocals if true, add the local functions also
     * @param listener listener to add or update
     * @return the cancelable token
     */
    ICancelable analyze(IDspValue baseValue, int maxFrames, short uRegContext, boolean fDisplayLocals, IObjectEventListener<IStackAnalysisEventData> listener);
}
