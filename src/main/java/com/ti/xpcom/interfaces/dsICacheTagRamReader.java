package com.ti.xpcom.interfaces;

/**
 * Reads tag RAM entries for the cache and set count passed in.
 */
public interface dsICacheTagRamReader extends nsISupports {

    //   - Methods
    public static final long L1P_CACHE = 0;
    /**
     * Pass one of these constants as the cache argument of read().
     */
    public static final long L1D_CACHE = 1;
    public static final long L2_CACHE = 2;

    dsICacheTagRamDatas read(long cache, long setCount);

    public static final String DSICACHETAGRAMREADER_IID = "{52792262-0af6-4aa7-b8b1-e13820e3f507}";
}
