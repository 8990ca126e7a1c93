/*
 * Holds one cache tag RAM entry: tag address, set id, valid, dirty and LRU bits, plus an error
 * value.
 */
package com.ti.xpcom.interfaces;

public interface dsICacheTagRamData extends nsISupports {

    //   - Methods
    public long getTagAddress();

    public long getSetId();

    public boolean getValidBit();

    public boolean getDirtyBit();

    public boolean getLRU();

    public long getError();


    /**
     * These codes are typed long, matching getError's return type, unlike the int codes of the C71
     * reader.
     */
    public static final long CACHE_ACCESS_PASS = 0;
    public static final long CACHE_ACCESS_FAIL = 1;
    public static final long CACHE_ACCESS_SECURITY = 2;

    public static final String DSICACHETAGRAMDATA_IID = "{7771a738-c84f-4555-92d1-6ef9077f4051}";
}
