/*
 * Turns stream error objects returned by the XPCOM layer into Java IOException subclasses.
 * translate queries the object for the stream exception interface, switches on its type code and
 * builds the matching exception carrying the explanation text. checkForErrors is what the stream
 * classes call after each native call: a non-null error object is translated and thrown, while
 * null means the call succeeded. OutputStream also passes this class to its write-complete event,
 * so that event delivers an IOException, or null when no error object arrives.
 */
package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.datastream.exception.BreakpointException;
import com.ti.debug.engine.datastream.exception.DriverException;
import com.ti.debug.engine.datastream.exception.InvalidDataSizeException;
import com.ti.debug.engine.datastream.exception.InvalidTargetStructureException;
import com.ti.debug.engine.datastream.exception.OverflowException;
import com.ti.debug.engine.datastream.exception.OverlapException;
import com.ti.debug.engine.datastream.exception.TargetAccessException;
import com.ti.debug.engine.datastream.exception.TargetDisconnectedException;
import com.ti.debug.engine.datastream.exception.UnsynchronizedAccessException;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.xpcom.interfaces.dsIOverflowException;
import com.ti.xpcom.interfaces.dsIStreamException;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.IOException;

/**
 * The Nitro translator framework works with integers right now. But IOException needs an object for an event. So this translates the stream exceptions to IOExceptions
 */
@SuppressWarnings("nls")
class ExceptionTranslator extends AEventDataTranslator<IOException>
{
    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator#translate(com.ti.xpcom.interfaces.nsISupports)
     */
    @Override
    public IOException translate(nsISupports event)
    {
        // Null stands for "no error": a null event returns null, and DataWaiter.wakeUp stores that
        // null, so waitForData returns normally instead of throwing.
        IOException exception = null;
        if (null != event)
        {
            // The incoming object is only known as nsISupports, so it must be queried for the
            // stream exception interface before its type code and explanation can be read.
            dsIStreamException streamException = (dsIStreamException) event.queryInterface(dsIStreamException.DSISTREAMEXCEPTION_IID);
            switch (streamException.getType())
            {
                case dsIStreamException.enumInvalidDataSizeException:
                    exception = new InvalidDataSizeException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumInvalidTargetStructureException:
                    exception = new InvalidTargetStructureException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumOverflowException:
                    // Overflow is the only case with extra data; the count and running total come
                    // from a second interface query on the same object.
                    dsIOverflowException overflowException = (dsIOverflowException) streamException.queryInterface(dsIOverflowException.DSIOVERFLOWEXCEPTION_IID);
                    exception = new OverflowException(streamException.getExplanation(), overflowException.getCount(), overflowException
                            .getRunningTotal());
                    break;
                case dsIStreamException.enumOverlapException:
                    exception = new OverlapException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumTargetAccessException:
                    exception = new TargetAccessException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumTargetDisconnectedException:
                    exception = new TargetDisconnectedException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumUnsynchronizedAccessException:
                    exception = new UnsynchronizedAccessException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumBreakpointException:
                    exception = new BreakpointException(streamException.getExplanation());
                    break;
                case dsIStreamException.enumDriverException:
                    exception = new DriverException(streamException.getExplanation());
                    break;
                // With assertions disabled, an unrecognised type code leaves the result null.
                default:
                    assert false;
                    break;
            }
        }
        return exception;
    }

    /**
     * This check will translate potential exceptions from XPCOM to Java exceptions.
     * @param streamException The potential exception
     * @throws IOException Throws and IOException to match IOStream's behavior.
     */
    void checkForErrors(dsIStreamException streamException) throws IOException
    {
        // Callers pass the out-parameter slot filled by the native call, such as
        // streamException[0] in StreamFactory, which stays null on success.
        if (null != streamException)
        {
            // Because the argument is non-null here, translate builds a concrete exception for
            // every recognised type code.
            throw translate(streamException);
        }
    }
}
