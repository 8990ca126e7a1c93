package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.tcl.IOutputStream;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.xpcom.interfaces.dsIOutputStream;

import java.io.IOException;

/**
 * This class wraps the XPCOM stream object and turns it into something that has (mostly) independent operations so it can be used for both the IOStream and the TCL stream. That
 * doesn't mean all the high level stuff is here, just enough to allow them to be connected.
 */
@SuppressWarnings("nls")
class OutputStream extends Stream<dsIOutputStream> implements IOutputStream
{
    OutputStream(dsIOutputStream outputStream)
    {
        super(outputStream);
        // Completion events are translated into IOException objects, or null on success, by the
        // shared translator.
        onWriteComplete = new ManagedObjectEvent<IOException>(outputStream.onWriteComplete(), exceptionTranslator);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.tcl.IOutputStream#write(byte[])
     */
    @Override
    public void write(byte[] b) throws IOException
    {
        // This only starts the write; completion is reported later through onWriteComplete.
        exceptionTranslator.checkForErrors(wrappedObject.write(b.length, b));
    }

    private final IObjectEvent<IOException> onWriteComplete;

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.tcl.IOutputStream#onWriteComplete()
     */
    @Override
    public IObjectEvent<IOException> onWriteComplete()
    {
        return onWriteComplete;
    }
}
