/*
 * Read-only indexed view over tag entries, walked with getCount and item.
 */
package com.ti.debug.engine;

public interface ICacheTagRamDatas {
    
    public int getCount();
    
    public ICacheTagRamData item(int index);
}
