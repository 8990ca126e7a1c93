/*
 * Builds refresh event data from the numeric payload of an event rather than an XPCOM object.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.impl.RefreshEventData;

public class RefreshEventDataTranslator extends AEventNumberTranslator<IRefreshEventData>
{
    public IRefreshEventData translate(long data)
    {
        // The narrowing cast keeps only the low 32 bits, so 0x100000005L becomes 5.
        return new RefreshEventData((int) data);
    }
}
