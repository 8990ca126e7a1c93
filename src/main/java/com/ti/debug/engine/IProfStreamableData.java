package com.ti.debug.engine;

import com.ti.debug.engine.events.IProfStreamableDatatypeEvents;

/**
 * All instances of IProfStreamableData may be backed by an instance of IProfStreamReader, but is perfectly valid to not have an instance of
 * IProfStreamReader (e.g. histogram flows to graphs and not save to file, so no need for reader/raw data. etc).
 * 
 * <p>
 * The IProfStreamableData interface is a read-only interface into the data which is coming from an underlying
 * IProfStreamReader. The user of the StreamableData class can basically hook into the client receive as well as cancellation events from the underlying
 * ProfStream Reader.
 * </p>
 * 
 */
public interface IProfStreamableData extends IServerObject, IProfDataType, IProfStreamableDatatypeEvents
{

    /**
     * Possible MoveMethod for the seek method
     */
    public static final short SEEK_SET = 0x0000;
    /**
     * SEEK_SET, SEEK_CUR and SEEK_END are the only move methods that seek documents; they are 0, 1
     * and 2 in that order.
     */
    public static final short SEEK_CUR = 0x0001;
    /**
     * Seeking relative to the end is the only way to position without knowing the current offset
     * or the start.
     */
    public static final short SEEK_END = 0x0002;

    /**
     * The accessor obtains if a function Can block on reading buffers full.(ReadOnly)
     * 
     * @return true if the underlying stream currently is set to block (false if not set to block).
     */
    boolean getCanBlockOnBuffersFull();

    /**
     * The accessor obtains if a function is blocked on reading buffers full.(ReadOnly)
     * 
     * @return true if the underlying stream currently is set to block (false if not set to block).
     */
    boolean getBlockOnBuffersFull();

    /**
     * The mutator obtains the blocked buffers.
     * 
     * @param newVal true if the underlying stream should block (false if the underlying stream should not block).
     */
    void setBlockOnBuffersFull(boolean newVal);

    /**
     * readBuffer obtains the limited interface to the raw data in the underlying stream.
     * 
     * @param cBytes This is the desired number of bytes to read from the stream. If cBytes is less than zero then it will read as many bytes are
     *            currently filled in the stream.
     * @param ppbBuf The returned buffers are allocated by this method and the user must deallocate each one. The default implementation of
     *            CProfStreamReader returns a single buffer at a time. Attached by SafeArray Array pointer.
     * @return returns the number of bytes copied into the buffer pointed to by the pbBuf parameter. MakeError(SYM_ERROR_NULL_POINTER) pbBuf is null
     */
    long readBuffer(long cBytes, long[][] ppbBuf);

     /**
     * readBuffer obtains the limited interface to the raw data in the underlying stream.
     * 
     * @param cBytes This is the desired number of bytes to read from the stream. If cBytes is less than zero then it will read as many bytes are
     *            currently filled in the stream.
     * @return returns the number of bytes copied into the buffer pointed to by the pbBuf parameter. MakeError(SYM_ERROR_NULL_POINTER) pbBuf is null
     */
    long[] readBuffer(long cBytes);

    /**
     * This method allows you to mark a specific number of bytes Read (this does not determine the number of bytes that are cleared, but marks the number
     * of buffers to be cleared----This is done because the user has the ability to read the buffer in portions.
     * 
     * @param cBytesProcessed This is the desired number of bytes to mark as read. If cBytes is less than zero then it will mark zero as read.
     */
    void markBufferRead(long cBytesProcessed);

    /**
     * Gets the number of bytes in the stream buffer (following read during synchronous read).
     * 
     * @return Number of bytes in the whole byte stream. MakeError(SYM_ERROR_FILE_NOT_OPENED) File Not Opened
     */
    long size();

    /**
     * Gets the current byte relative position. Relative position is 0 + (total bytes read when reading synchronously). However, asynchronous calls still
     * need to have a file to stream the data to.
     * 
     * @return Byte Position of the Stream Buffer. MakeError(SYM_ERROR_FILE_NOT_OPENED) FILE_NOT_OPENED
     */
    long tell();

    /**
     * This method allows you to add or publish data to the stream for Interface Lock/Unlock Stack Calls. If is needed when sending binary data from
     * internal streams to the client receive methods.
     * 
     * @param incomingBuffer This is the buffer to be append or updated. MakeError(SYM_ERROR_NULL_POINTER) NULL POINTER passed as parameters.
     * @return Number of bytes left to called when you have finished setting the last set of bytes( IsDone should return // true). MakeError(SYM_ERROR_FILE_NOT_OPENED)
     *         File Not Opened
     */
     int append(byte[] incomingBuffer);

    /**
     * The seek method moves the Relative File Position to the desired position move method is the method to move from. The values of move method are:
     * <p>
     * <ul>
     * <li> SEEK_SET -> The move is relative to the start offset.
     * <li> SEEK_END -> The move is relative to the end offset.
     * <li> SEEK_CUR -> The move is relative to the current offset.
     * </ul>
     * </p>
     * 
     * @param iNewPos This is the position to set the moved to field.
     * @param iMethod This is the MoveMethod.
     * @return true if the position was correctly set.
     */
    boolean seek(int iNewPos, short iMethod);

}
