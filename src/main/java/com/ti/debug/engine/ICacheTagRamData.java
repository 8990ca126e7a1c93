/*
 * Describes one cache line's tag entry, with its state flags as booleans and an error code matched
 * against the CACHE_ACCESS_* constants.
 */
package com.ti.debug.engine;

public interface ICacheTagRamData {

    public static final long CACHE_ACCESS_PASS = 0;
    
    public static final long CACHE_ACCESS_FAIL = 1;
    
    public static final long CACHE_ACCESS_SECURITY = 2;
    
    long getTagAddress();
    
    long getSetId();
    
    boolean getValidBit();
    
    boolean getDirtyBit();
    
    boolean getLRU(); 

    long getError();
}
