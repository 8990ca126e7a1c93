/*
 * Reads cache tag RAM for one cache level, chosen by the C71_*_CACHE codes, into caller-supplied
 * arrays.
 */
package com.ti.xpcom.interfaces;

public interface dsIC71CacheTagRamReader extends nsISupports {

    //   - Constants
    public static final int C71_L1P_CACHE = 0;
    public static final int C71_L1D_MAIN_CACHE = 1;
    public static final int C71_L2_CACHE = 2;


    //   - Methods

    public static final int CACHE_ACCESS_PASS = 0;
    public static final int CACHE_ACCESS_FAIL = 1;
    public static final int CACHE_ACCESS_SECURITYE = 2;

    /**
     * Each field of a tag entry comes back in its own array parameter, with lineCount giving how
     * many lines to read.
     */
    public void read(int cacheLevel, long lineCount, long[][] tagAddresses, byte[][] wayIds, long[][] setIds, byte[][] validBits, byte[][] sharedBits, byte[][] exclusiveBits, byte[][] modifiedBits, byte[][] csecureBits, byte[][] tableBaseBits, byte[][] victimBits, int[][] accessStatus);

    public static final String DSIC71CACHETAGRAMREADER_IID = "{4d29ade3-b7cf-421b-a4e9-e88fdfc7c7b4}";
}
