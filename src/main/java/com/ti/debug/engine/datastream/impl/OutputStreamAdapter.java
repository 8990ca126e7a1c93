package com.ti.debug.engine.datastream.impl;

import com.ti.xpcom.interfaces.dsIOutputStream;

import java.io.IOException;

/**
 * This is an adapter from the {@link java.io.OutputStream} to the {@link dsIOutputStream}
 */
class OutputStreamAdapter extends java.io.OutputStream
{
    /**
     * The stream being wrapped.
     */
    private final OutputStream xpcomOutputStream;
    /**
     * Used to synchronize the open and close actions as well as allow other classes to be notified that this stream is being closed.
     */
    private final StreamCloser<dsIOutputStream> streamCloser;
    /**
     * If the write doesn't immediately happen, then we have to wait for it to complete. This provides the object which blocks for that long
     */
    private final DataWaiter     writeWaiter;

    OutputStreamAdapter(dsIOutputStream outputStream)
    {
        xpcomOutputStream = new OutputStream(outputStream);
        streamCloser = new StreamCloser<dsIOutputStream>(xpcomOutputStream);
        writeWaiter = new DataWaiter(streamCloser, xpcomOutputStream.onWriteComplete());
    }

    /**
     * @see java.io.OutputStream#close()
     */
    @Override
    public void close() throws IOException
    {
        streamCloser.close();
    }

    /**
     * @see java.io.OutputStream#write(byte[])
     */
    @Override
    public synchronized void write(byte[] b) throws IOException
    {
        synchronized (streamCloser)
        {
            streamCloser.assertNotClosed();
            // The reset is done before the write so a completion that fires during the write is
            // kept and not cleared.
            writeWaiter.reset();
            xpcomOutputStream.write(b);
        }
        // The wait is outside the closer lock so a concurrent close can wake it. A completion
        // carrying an error is thrown from here.
        writeWaiter.waitForData();
    }

    /*
     * (non-Javadoc)
     * @see java.io.OutputStream#write(int)
     */
    @Override
    public void write(int b) throws IOException
    {
        byte[] localBuffer = new byte[1];
        localBuffer[0] = (byte) b;
        write(localBuffer);
    }

    /*
     * (non-Javadoc)
     * @see java.io.OutputStream#write(byte[], int, int)
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
        // The requested range is copied into an exact-length array because the XPCOM write takes
        // the whole array.
        byte[] localBuffer = new byte[len];
        System.arraycopy(b, off, localBuffer, 0, len);
        write(localBuffer);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return xpcomOutputStream.hashCode();
    }
}
