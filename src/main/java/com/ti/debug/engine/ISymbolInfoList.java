package com.ti.debug.engine;

/**
 * Symbol info list interface.
 * 
 */
public interface ISymbolInfoList extends IServerObject
{
    /**
     * Get the size of symbol info list.
     * 
     * @return item count
     */
    int getCount();

    /**
     * Get whatever list stores.
     * 
     * @param index
     * @return ISymbolInfo
     */
    ISymbolInfo getItem(int index);
}
