package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.exception.StreamClosedException;
import com.ti.xpcom.interfaces.dsIStream;

import java.util.Observable;

/**
 * This class is used to control closing a Stream object so it can't be done at inopportune times. This includes closing a stream object only when it isn't being read or closing
 * a stream which is being used by someone else. This object maintains a lock for itself so that it can be used to block accesses while a stream is being closed.
 * @param <StreamType> The stream type
 */
class StreamCloser<StreamType extends dsIStream> extends Observable
{
    /**
     * The stream which is being provided thread safe close behavior.
     */
    private final Stream<StreamType> stream;
    /**
     * This flag is used to ensure the value is always accurate and to prevent other objects from gaining control of the lock when a close is being requested.
     */
    private boolean           isClosed = false;

    /**
     * Constructs the StreamCloser
     * @param stream The stream to monitor.
     */
    StreamCloser(Stream<StreamType> stream)
    {
        this.stream = stream;
    }

    /**
     * This call closes the stream. The code block will block if there is a close operation in progress.
     * @throws StreamClosedException Thrown if the stream is closed already. But the caller has no way to know if the stream was properly closed if this exception is thrown.
     */
    synchronized void close() throws StreamClosedException
    {
        // A second close throws StreamClosedException without touching the stream.
        assertNotClosed();
        // The flag is set before closing, under the lock, so any read or write that takes the lock
        // afterwards sees the stream as closed.
        isClosed = true;
        stream.close();
        setChanged();
        // Observers, such as DataWaiters, get the exception as the update argument and rethrow it
        // from waitForData.
        notifyObservers(new StreamClosedException());
    }

    /**
     * This call will assure that it is okay to do something to the stream. If the stream has already been closed then an exception is thrown. When this call is made, the
     * StramClosed object Will not respond to a close request.
     * @throws StreamClosedException Thrown if the stream has already been closed.
     */
    synchronized void assertNotClosed() throws StreamClosedException
    {
        if (isClosed)
        {
            throw new StreamClosedException();
        }
    }
}
