/*
 * Converts an XPCOM event object into source-file-resolve event data by querying the object for
 * its source-file-resolve interface and passing that typed view to SourceFileResolveEventData.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.ISourceFileResolveEventData;
import com.ti.debug.engine.events.data.impl.SourceFileResolveEventData;
import com.ti.xpcom.interfaces.dsISourceFileResolveEventData;
import com.ti.xpcom.interfaces.nsISupports;

public class SourceFileResolveEventDataTranslator extends AEventDataTranslator<ISourceFileResolveEventData>
{
    public ISourceFileResolveEventData translate(nsISupports event)
    {
        return new SourceFileResolveEventData((dsISourceFileResolveEventData)event.queryInterface(dsISourceFileResolveEventData.DSISOURCEFILERESOLVEEVENTDATA_IID));
    }
}
