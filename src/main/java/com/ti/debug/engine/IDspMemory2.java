/*
 * Adds an access level to the memory block, with MEM_ACCESS_DEFAULT as -1, plus a hit type code
 * per location and level info per memory view number.
 */
package com.ti.debug.engine;

public interface IDspMemory2 extends IDspMemory {
	public static final int MEM_ACCESS_DEFAULT = -1;
	
    public int getMemoryAccessLevel();
    public void setMemoryAccessLevel(int level);

    
    public int getMemoryHitTypeCode(long location);
    public IMemoryLevelInfo getMemoryLevelInfo(int memoryViewNumber);
};
