package com.ti.debug.engine.datastream.impl;

import com.ti.xpcom.interfaces.dsIInputStream;

import java.io.IOException;

/**
 * This is an adapter from the {@link java.io.InputStream} to the {@link dsIInputStream}
 */
class InputStreamAdapter extends java.io.InputStream
{
    /**
     * The stream that is being wrapped.
     */
    private final InputStream         xpcomInputStream;
    /**
     * Used to synchronize the open and close actions as well as allow other classes to be notified that this stream is being closed.
     */
    private final StreamCloser<dsIInputStream> streamCloser;
    /**
     * If the stream runs out of data while reads are being done, this will allow the blocking read method to wait for more data to become available before returning.
     */
    private final DataWaiter          newDataWaiter;

    InputStreamAdapter(dsIInputStream inputStream)
    {
        // Order matters: the closer needs the wrapped stream, and the waiter needs both the closer
        // and the stream's event.
        xpcomInputStream = new InputStream(inputStream);
        streamCloser = new StreamCloser<dsIInputStream>(xpcomInputStream);
        newDataWaiter = new DataWaiter(streamCloser, xpcomInputStream.onDataAvailable());
    }

    /**
     * @see java.io.InputStream#available()
     */
    @Override
    public int available() throws IOException
    {
        synchronized (streamCloser)
        {
            streamCloser.assertNotClosed();
            return xpcomInputStream.available();
        }
    }

    /**
     * @see java.io.InputStream#close()
     */
    @Override
    public void close() throws IOException
    {
        streamCloser.close();
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#read(byte[])
     */
    @Override
    public int read(byte[] b) throws IOException
    {
        return read(b, 0, b.length);
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException
    {
        int amountRead = 0;
        synchronized (streamCloser)
        {
            streamCloser.assertNotClosed();
            // The reset is done under the closer lock before reading, so a data event that arrives
            // after an empty read still wakes the later wait.
            newDataWaiter.reset();
            amountRead = xpcomInputStream.read(b, off, len);
        }
        // An empty read blocks once, then retries. The retry may still return 0 if the wake was
        // spurious or interrupted, so 0 is not end of stream.
        if (0 == amountRead)
        {
            // The wait happens outside the closer lock so that close can run and wake this thread
            // with a StreamClosedException.
            newDataWaiter.waitForData();
            synchronized (streamCloser)
            {
                streamCloser.assertNotClosed();

                amountRead = xpcomInputStream.read(b, off, len);
            }
        }
        return amountRead;
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException
    {
        byte[] localBuffer = new byte[1];
        // A read that gets no data returns 0, so keep reading until a byte or end of stream arrives.
        int count;
        do
        {
            count = read(localBuffer);
        }
        while (0 == count);
        if (count < 0)
        {
            return -1;
        }
        // Return the byte as an unsigned value so 0xFF is not mistaken for end of stream.
        return localBuffer[0] & 0xFF;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        return xpcomInputStream.hashCode();
    }
}
