/*
 * Declares a reader that returns, for a chosen cache, an array of per-line tag records, and the
 * record type that carries one line's tag address, way, set, state bits and access result. The
 * three int constants select the cache passed to read. The record's CACHE_ACCESS_* constants name
 * the values its error field can be compared with.
 */
package com.ti.debug.engine;

public interface IC71CacheTagRamReader {
	
    public static final int C71_L1P_CACHE = 0;
    public static final int C71_L1D_MAIN_CACHE = 1;
    public static final int C71_L2_CACHE = 2;
    /**
     * cache takes one of the C71_* selector values above, and lineCount gives the number of lines
     * asked for.
     */
    Data[] read(int cache, int lineCount);
    
    /**
     * Data is set once through its constructor and exposes only getters, so a record never changes
     * after it is built; each state flag is kept as a byte rather than a boolean.
     */
    static class Data {
    	/**
    	 * Values for the error field, to compare against getError().
    	 */
    	static final int CACHE_ACCESS_PASS = 0;
    	static final int CACHE_ACCESS_FAIL = 1;
    	static final int CACHE_ACCESS_SECURITYE = 2;
        private long tag_address;
        private byte way_id;
        private long set_id;
        private byte valid_bit; 
        private byte shared_bit;
        private byte exclusive_bit;
        private byte modified_bit;
        private byte csecure_bit;
        private byte table_base_bit;
        private byte victim_bit;
        private int error;
        public Data(long tag_address, byte way_id, long set_id, byte valid_bit, 
        		byte shared_bit, byte exclusive_bit, byte modified_bit, byte csecure_bit, byte table_base_bit, byte victim_bit,
        		int error) {
            this.tag_address = tag_address;
            this.way_id = way_id;
            this.set_id = set_id;
            this.valid_bit = valid_bit;
            this.shared_bit = shared_bit;
            this.exclusive_bit = exclusive_bit;
            this.modified_bit = modified_bit;
            this.csecure_bit = csecure_bit;
            this.table_base_bit = table_base_bit;
            this.victim_bit = victim_bit;
            this.error = error;
        }
        public long getTagAddress() {
            return tag_address;
        }
        public byte getWayID() {
            return way_id;
        }
        public long getSetID() {
            return set_id;
        }   
        public byte getValidBit() {
            return valid_bit;
        }
        public byte getSharedBit() {
            return shared_bit;
        }
        public byte getExclusiveBit() {
            return exclusive_bit;
        }
        public byte getModifiedBit() {
            return modified_bit;
        }
        public byte getCsecureBit() {
            return csecure_bit;
        }
        public byte getTableBaseBit() {
            return table_base_bit;
        }
        public byte getVictimBit() {
            return victim_bit;
        }
        public int getError() {
            return error;
        }
    }
}
