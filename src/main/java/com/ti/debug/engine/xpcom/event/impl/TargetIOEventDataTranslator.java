/*
 * Converts an XPCOM event object into target I/O event data by querying the object for its target
 * I/O interface and wrapping that typed view in TargetIOEventData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.ITargetIOEventData;
import com.ti.debug.engine.events.data.impl.TargetIOEventData;
import com.ti.xpcom.interfaces.dsITargetIOEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class TargetIOEventDataTranslator extends AEventDataTranslator<ITargetIOEventData>
{
    public ITargetIOEventData translate(nsISupports event)
    {
        return new TargetIOEventData((dsITargetIOEventData) event.queryInterface(dsITargetIOEventData.DSITARGETIOEVENTDATA_IID));
    }
}
