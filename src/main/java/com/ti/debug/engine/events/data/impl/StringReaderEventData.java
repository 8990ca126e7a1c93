/*
 * Turns the result of a string-read completion into either the read string or a checked
 * ReadException.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIStringReaderEventData;

/**
 * Provides access to the results of a dsIStringReader completion event.
 */
public class StringReaderEventData extends AComparableDisposable < dsIStringReaderEventData >implements IStringReaderEventData
{

    public StringReaderEventData(dsIStringReaderEventData toWrap)
    {
        super(toWrap);
    }

    @Override
    public String getString() throws IStringReaderEventData.ReadException
    {
        // A non-empty error message takes precedence: the exception carries that message and the
        // string is not read. An empty message means success, and the wrapped string is returned
        // as is.
        String sError = wrappedObject.getErrorMessage();
        if(!sError.isEmpty())
        {
            throw new IStringReaderEventData.ReadException(sError);
        }
        return wrappedObject.getString();
    }
}
