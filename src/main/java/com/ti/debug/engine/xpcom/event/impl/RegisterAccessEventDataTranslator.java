/*
 * Converts an XPCOM event object into engine-side register-access event data by querying it for
 * the register-access interface and wrapping the result.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.data.impl.RegisterAccessEventData;
import com.ti.xpcom.interfaces.dsIRegisterAccessEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class RegisterAccessEventDataTranslator extends
        AEventDataTranslator<IRegisterAccessEventData>
{
    public IRegisterAccessEventData translate(nsISupports event)
    {
        // If queryInterface yields null, the cast passes null on to the wrapper without error.
        dsIRegisterAccessEventData data = (dsIRegisterAccessEventData) event
                .queryInterface(dsIRegisterAccessEventData.DSIREGISTERACCESSEVENTDATA_IID);
        return new RegisterAccessEventData(data);
    }
}
