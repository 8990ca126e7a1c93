/*
 * Converts an XPCOM event object into string-reader event data by querying its string-reader
 * interface and wrapping it.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.data.impl.StringReaderEventData;
import com.ti.xpcom.interfaces.dsIStringReaderEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class StringReaderDataTranslator extends AEventDataTranslator<IStringReaderEventData>
{
    /**
     * The return type is narrowed to the concrete StringReaderEventData, which Java allows as a
     * covariant override.
     */
    public StringReaderEventData translate(nsISupports event)
    {
        return new StringReaderEventData((dsIStringReaderEventData) event.queryInterface(dsIStringReaderEventData.DSISTRINGREADEREVENTDATA_IID));
    }
}
