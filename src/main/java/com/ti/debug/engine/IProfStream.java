package com.ti.debug.engine;

/**
 * An interface inheriting IProfDataType for streaming data.
 * <p>
 * IProfStream defines a generic stream for streaming data that needs to be displayed as text in the UI, if saved, to the hard drive or other display
 * destinations available on the operating system), or to be processed by other data types.
 * </p>
 */
public interface IProfStream extends IProfDataType
{
    // deliberately empty
}
