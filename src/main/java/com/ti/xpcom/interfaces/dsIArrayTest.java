/*
 * Passes arrays of each element type across the component bridge, one In and one Out method per
 * type. In methods take a length and an array. Out methods receive single-slot holder arrays: a
 * long[] for the length and an array of arrays for the data.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

/* dsIArrayTest */
public interface dsIArrayTest extends nsISupports
{

    
    static public final String DSIARRAYTEST_IID = "{ea395cf7-f5bc-4330-b577-c5f780c96e19}";

    public void testInBoolean (long nLen, boolean[] bBooleans);

    public void testOutBoolean (long[] aLengthOut, boolean[][] aBooleansOut);

    /**
     * Char arrays map to Java char[].
     */
    public void testInChar (long nLen, char[] cChars);

    public void testOutChar (long[] aLengthOut, char[][] acChars);

    public void testInOctet (long nLen, byte[] aOctets);

    public void testOutOctet (long[] aLengthOut, byte[][] aOctetsOut);

    public void testInShort (long nLen, short[] sguShorts);

    public void testOutShort (long[] aLengthOut, short[][] aiShorts);

    /**
     * UShort data travels as int[] and ULong as long[], each one Java width wider than the
     * matching Short and Long methods.
     */
    public void testInUShort (long nLen, int[] sgnUShorts);

    public void testOutUShort (long[] aLengthOut, int[][] aguUShortsOut);

    public void testInLong (long nLen, int[] slLongs);

    public void testOutLong (long[] aLengthOut, int[][] alLongsOut);

    public void testInULong (long nLen, long[] slgLongs);

    public void testOutULong (long[] aLengthOut, long[][] algLongsOut);

    public void testInLongLong (long nLen, long[] slgLongLongs);

    public void testOutLongLong (long[] aLengthOut, long[][] algLongLongsOut);

    /**
     * These values use BigInteger rather than the long used by the LongLong methods.
     */
    public void testInULongLong (long nLen, BigInteger[] sbnUnsignedLongs);

    public void testOutULongLong (long[] aLengthOut, BigInteger[][] abnUnsignedLongsOut);

    /**
     * Strings go as a plain String[] with the same length argument.
     */
    public void testInString (long nLen, String[] astrStrings);

    public void testOutString (long[] aLengthOut, String[][] astrStringsOut);

    public void testInFloat (long nLen, float[] sgFloats);

    public void testOutFloat (long[] aLengthOut, float[][] agfFloatsOut);

    public void testInDouble (long nLen, double[] sgDoubles);

    public void testOutDouble (long[] aLengthOut, double[][] agdDoublesOut);

}
