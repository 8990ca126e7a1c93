/*
 * Turns the generic payload of a halt event into a DSP value on request.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

public class HaltEventData extends AComparableDisposable<nsISupports> implements IEventData<IDspValue> {
    public HaltEventData(nsISupports data) {
        super(data);
    }

    @Override
    public IDspValue getEventData() {
        // Queries the payload for the target data interface on every call and wraps it in a new
        // DspValue.
        return new DspValue((dsITargetData) wrappedObject.queryInterface(dsITargetData.DSITARGETDATA_IID));
    }
}
