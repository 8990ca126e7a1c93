package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * The format interface with enums for specifying format.
 * <p>
 * This interface provides access to a method requestStringRead that accepts a variety of parameters that specify the string memory location, string
 * format, page, and max length.
 * </p>
 */
public interface IStringReader
{
    /**
     * Enumerates the different string formats supported.
     */
    final static int enumStringFormat_CHAR          = 0x0000;

    /**
     * Enumerates the packed char format supported.
     */
    final static int enumStringFormat_PACKEDCHAR    = 0x0001;

    /**
     * Enumerates the packed char rev format supported.
     */
    final static int enumStringFormat_PACKEDCHARREV = 0x0002;

    /**
     * Query the string data
     * 
     * @param addressLocation containing the string(memory location to start reading)
     * @param stringFormatType how the string is stored 0 default
     * @param maxLength is number of bytes to read until we hit a null character, 0 default
     * @param page page in memory 0 default
     * @param listener the method (i.e callback) that will be invoke when query returned
     * @return the cancelable
     */
    @Deprecated
    ICancelable requestStringRead(IDspValue addressLocation, int stringFormatType, int maxLength, int page, IObjectEventListener<IStringReaderEventData> listener);

    /**
     * requestStringRead method is used to perform a string read. Again it's similar to the IRegisterAccess.
     * 
     * @param pTargetStartAddress containing the string(memory location to start reading)
     * @param stringFormatType how the string is stored 0 default
     * @param maxLength is number of bytes to read until we hit a null character, 0 default
     * @param listener the method (i.e callback) that will be invoke when query returned
     * @return the cancelable
     */
    ICancelable requestStringRead(ITargetLocation pTargetStartAddress, int stringFormatType, int maxLength, IObjectEventListener<IStringReaderEventData> listener);
}
