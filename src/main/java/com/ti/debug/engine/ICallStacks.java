/*
 * Indexed list of call stacks, read through getCount and getItem.
 */
package com.ti.debug.engine;

public interface ICallStacks {
    
    public int getCount();
    public ICallStack getItem(int index);

};
