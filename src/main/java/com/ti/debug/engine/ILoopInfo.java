package com.ti.debug.engine;

import java.math.BigInteger;

/** Interface that contains information about a loop.
 *
 */
public interface ILoopInfo extends IServerObject
{
    /** Get the name of the loop */
    String getLoopName();

    /** Get the start file name of the loop */
    String getStartFileName();
    /**
     * The loop's start file as a source file name object.
     */
    ISourceFileName getStartFileFullName();

    /** Get the end file name of the loop */
    String getEndFileName();
    /**
     * The loop's end file as a source file name object.
     */
    ISourceFileName getEndFileFullName();

    /** Get the start line number of the loop */
    int getStartLine();

    /** Get the end line number of the loop */
    int getEndLine();

    /** Get the number of nested loops within the loop */
    int getNumNestedLoops();

    /** Get the number of address ranges of the loop */
    int getNumRanges();

    /** Get the start address corresponding to the specified range index. */
    @Deprecated
    int getRangeStartAddress(int index);
    /**
     * Use the BigInteger forms for 64-bit addresses; the int forms are deprecated.
     */
    BigInteger getRangeStartAddress2(int index);

    /** Get the end address corresponding to the specified range index. */
    @Deprecated
    int getRangeEndAddress(int index);
    /**
     * The BigInteger form of the range end address.
     */
    BigInteger getRangeEndAddress2(int index);

    /** Get the first level nested loop.*/
    ILoopInfo getNestedLoop(int index);
}
