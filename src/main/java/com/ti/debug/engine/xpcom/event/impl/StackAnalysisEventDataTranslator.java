/*
 * Converts an XPCOM event object into stack-analysis event data. The object is queried for its
 * stack-analysis interface, and StackAnalysisEventData receives that typed reference rather than
 * the raw event.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class StackAnalysisEventDataTranslator extends
        AEventDataTranslator<IStackAnalysisEventData>
{
    public IStackAnalysisEventData translate(nsISupports event)
    {
        dsIStackAnalysisEventData data = (dsIStackAnalysisEventData) event
                .queryInterface(dsIStackAnalysisEventData.DSISTACKANALYSISEVENTDATA_IID);
        return new StackAnalysisEventData(data);
    }
}
