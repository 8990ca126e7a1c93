package com.ti.debug.engine;

import java.math.BigInteger;

/** Interface that contains information about a line. */
public interface ILineInfo extends IServerObject
{
    /** Lookup the specified line number by specifying an address. */
    @Deprecated
    boolean lookupLineByAddress(long address, int[] lineNumber);

    // use BigInteger for 64-bit addressing support
    boolean lookupLineByAddress(BigInteger address, int[] lineNumber);

    /** Lookup the first address of the specified line number. */
    boolean lookupAddressByLine(int unLineNumber, int[] address);

    /** Lookup the address of the specified line number and specified file name. */
    boolean lookupAddressByLine(int lineNumber, String fileName, int[] address);

    /** Query all the address of the specified line number. */
    int[] lookupAllAddressesByLine(int lineNumber, String fileName);

    /**  Objects implementing this interface can contain information about multiple lines.
     * This method returns how many different entries it contains. */
    int getNumLineEntries();

    /**  Objects implementing this interface can contain information about
      * multiple lines. This method returns the specified line number. */
    int getLineNum(int index);

    /** Get the Address of the beginning of this line */
    @Deprecated
    long getBeginAddress(int index);
    /**
     * Use the BigInteger form for 64-bit addresses; the long form is deprecated.
     */
    BigInteger getBeginAddress2(int index);

    /** Get the Address of the End of this line */
    @Deprecated
    long getEndAddress(int index);
    /**
     * The BigInteger form covers 64-bit addresses.
     */
    BigInteger getEndAddress2(int index);

    /**
     * Container used by getBeginEndAddressPair().
     */
    public static class BeginEndAddressPair
    {
        /**
         * The fields are a long pair, so they can't hold 64-bit unsigned addresses above
         * Long.MAX_VALUE.
         */
        public long beginAddress;
        public long endAddress;

        /**
         * Stores both bounds as given, with no ordering check.
         */
        public BeginEndAddressPair(long begin, long end)
        {
            beginAddress = begin;
            endAddress = end;
        }
    }

    /** Get all the Begin-End address pairs of this line. Contains information about disconnected code segments. */
    BeginEndAddressPair [] getBeginEndAddressPair(int index);

    /** Get the name of the file */
    String getFileName(int index);
    /**
     * The same entry as getFileName(index), as a source file name object.
     */
    ISourceFileName getFileFullName(int index);
}
