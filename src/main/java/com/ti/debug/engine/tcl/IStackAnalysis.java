/*
 * Declares a stack analysis that is started by analyze, which returns an ICancelable, and exposes
 * IStackAnalysisEventData events through OnAnalysisComplete.
 */
package com.ti.debug.engine.tcl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEvent;

public interface IStackAnalysis {

    public abstract IObjectEvent<IStackAnalysisEventData> OnAnalysisComplete();

    public ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo);
}
