/*
 * Indexed collection of call stacks, sized by getCount and read with item.
 */
package com.ti.xpcom.interfaces;

public interface dsICallStacks extends nsISupports {

    //   - Methods
    int getCount();


    dsICallStack item(int index);

    public static final String DSICALLSTACKS_IID = "{6e15c34b-8ca1-4ccc-9a0d-e8a425076faf}";
}
