package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.tcl.IInputStream;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.xpcom.interfaces.dsIInputStream;

import java.io.IOException;

/**
 * This class wraps the XPCOM stream object and turns it into something that has (mostly) independent operations so it can be used for both the IOStream and the TCL stream. That
 * doesn't mean all the high level stuff is here, just enough to allow them to be connected.
 */
class InputStream extends Stream<dsIInputStream> implements IInputStream
{
    /**
     * @param inputStream The XPCOM Object being wrapped.
     */
    InputStream(dsIInputStream inputStream)
    {
        super(inputStream);
        // The XPCOM data-available event is wrapped once here and the same object is returned on
        // every call.
        onDataAvailable = new ManagedSimpleEvent(inputStream.onDataAvailable());
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#available()
     */
    @Override
    public int available()
    {
        return wrappedObject.available();
    }

    /**
     * A small buffer used for reading stuff to avoid having to create it over and over again.
     */
    private final byte[][] buffer    = new byte[1][];
    /**
     * The XPCOM read method uses a reference to an integer in order to return the number of bytes that were read.
     */
    private final long[]   bytesRead = new long[1];

    /**
     * @see java.io.InputStream#read(byte[])
     */
    @Override
    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    /**
     * @see java.io.InputStream#read(byte[], int, int)
     */
    public int read(byte[] b, int off, int len) throws IOException
    {
        // Errors are checked before the copy, so on failure the caller's array is left unchanged.
        exceptionTranslator.checkForErrors(wrappedObject.read(len, bytesRead, buffer));
        // The XPCOM call fills buffer[0] and bytesRead[0]; only the reported count is copied,
        // starting at off. The shared arrays make concurrent reads on one instance unsafe.
        System.arraycopy(buffer[0], 0, b, off, (int) bytesRead[0]);
        return (int) bytesRead[0];
    }

    /**
     * This event lets the caller know that there is data to be read from the stream.
     */
    private final ISimpleEvent onDataAvailable;

    /**
     * @return An event which is triggered when there is data which can be read from the stream.
     */
    @Override
    public ISimpleEvent onDataAvailable()
    {
        return onDataAvailable;
    }
}
