package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * This class is used for causing the current java thread to wait for an {@link ISimpleEvent} or even a {@link IObjectEvent} to occur. It can annoyingly be used for multiple
 * events at the same time -- meaning really only one event is waited for but we can't figure out at the time we create the DataWatier which one that will really be.
 */
@SuppressWarnings("nls")
class DataWaiter implements ISimpleEventListener, IObjectEventListener<IOException>, Observer
{
    /**
     * Creates a data waiter that will watch a stream closer and keep track of when a stream has been closed so it can be woken up.
     * @param streamCloser The stream closer which is monitored for the stream close event.
     * @param event The event which DataWaiter will block to wait for.
     */
    DataWaiter(Observable streamCloser, ISimpleEvent event)
    {
        // Registering with the closer means a close wakes this waiter, so a thread blocked in
        // waitForData does not hang on a closed stream.
        streamCloser.addObserver(this);
        event.addISimpleEventListener(this);
    }

    /**
     * Creates a data waiter that will watch a stream closer and keep track of when a stream has been closed so it can be woken up.
     * @param streamCloser The stream closer which is monitored for the stream close event.
     * @param event The event which DataWaiter will block to wait for.
     */
    DataWaiter(Observable streamCloser, IObjectEvent<IOException> event)
    {
        streamCloser.addObserver(this);
        event.addIObjectEventListener(this);
    }

    /**
     * Flag used to prevent the data waiter from blocking if the stream has already had the event which will awaken the data waiter occur.
     */
    private boolean            gotEvent  = false;
    /**
     * Set when the data waiter is woken up to signal an IOException object event being read.
     */
    private IOException        exception = null;

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.events.types.ISimpleEventListener#onEvent()
     */
    @Override
    public void onEvent()
    {
        // A simple event carries no error, so the waiter wakes with no exception and waitForData
        // returns normally.
        wakeUp(null);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.events.types.IObjectEventListener#onEvent(java.lang.Object)
     */
    @Override
    public void onEvent(IOException data)
    {
        wakeUp(data);
    }

    /*
     * (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable o, Object arg)
    {
        // The closer passes a StreamClosedException as the argument, so the cast holds for updates
        // from StreamCloser; a waiter woken this way makes waitForData throw.
        wakeUp((IOException) arg);
    }

    /**
     * Wakes up the this DataWaiter to allow waitForData to return.
     * @param error The exception to throw to stop the bocking read.
     */
    private synchronized void wakeUp(IOException error)
    {
        // Recording the event before notify lets a later waitForData return at once when the event
        // fired before the wait began.
        gotEvent = true;
        exception = error;
        this.notify();
    }

    /**
     * Resets a data waiter to allow it to be used again.
     */
    synchronized void reset()
    {
        // Callers reset before starting the operation whose completion they await, so an event
        // from that operation is not lost.
        gotEvent = false;
        exception = null;
    }

    /**
     * Waits for data to be in the queue to be read or the stream to be closed.
     * @throws IOException If the stream is closed while the Data Waiter is blocking and waiting for data, this IOException will be thrown.
     */
    synchronized void waitForData() throws IOException
    {
        // A single check, not a loop: a spurious wakeup or interrupt returns without the event,
        // and callers must cope with that.
        if (!gotEvent)
        {
            try
            {
                this.wait();
            }
            catch (InterruptedException exception)
            {
                // We don't care. Just return and let the program figure it out.
            }
        }
        // The exception set by the last wakeUp wins; a close after a completion replaces any
        // earlier null.
        if (null != exception)
        {
            throw exception;
        }
    }
}
