/*
 * Converts an XPCOM event object into target property data by querying it for the target-property
 * interface and passing the typed view to TargetPropertyData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.events.data.impl.TargetPropertyData;
import com.ti.xpcom.interfaces.dsITargetPropertyData;
import com.ti.xpcom.interfaces.nsISupports;

public class TargetPropertyDataTranslator extends AEventDataTranslator<ITargetPropertyData>
{
    public ITargetPropertyData translate(nsISupports event)
    {
        return new TargetPropertyData((dsITargetPropertyData)event.queryInterface(dsITargetPropertyData.DSITARGETPROPERTYDATA_IID));
    }
}
