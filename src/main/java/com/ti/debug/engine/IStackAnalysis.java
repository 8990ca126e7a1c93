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
     * @param startAddress The starting address of the stack to be analyzed.
     * @param length The number of words which will be scanned for potential stack contents.
     * @param pageNumber The memory page identifier of the stack to be analyzed.
     * @param printDiagnosticInfo Whether diagnostic information is requested from the analysis.
     * @param listener listener to add or update
     * @return the cancelable token
     */
    ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo, IObjectEventListener<IStackAnalysisEventData> listener);
}
