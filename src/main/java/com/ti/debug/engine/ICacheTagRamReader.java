/*
 * Reads tag entries for the cache named by L1P_CACHE, L1D_CACHE or L2_CACHE and a ram type, and
 * returns them as a collection.
 */
package com.ti.debug.engine;

public interface ICacheTagRamReader {
	
    public static final long L1P_CACHE = 0;

    public static final long L1D_CACHE = 1;

    public static final long L2_CACHE = 2;
    
    ICacheTagRamDatas read(long cache, long ramType);

}
