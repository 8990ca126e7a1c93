package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.tcl.IStream;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIStream;

/**
 * Generic stream wrapper
 * @param <StreamType> The type of the XPCOM object being wrapped
 */
class Stream<StreamType extends dsIStream> extends AComparableDisposable<StreamType> implements IStream
{
    /**
     * Used to translate stream exceptions into something usable on the java side
     */
    protected final ExceptionTranslator exceptionTranslator = new ExceptionTranslator();

    Stream(StreamType stream)
    {
        super(stream);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.tcl.IStream#close()
     */
    @Override
    public void close()
    {
        // There is no guard against a second close here; the adapters route closing through
        // StreamCloser.
        wrappedObject.close();
    }
}
