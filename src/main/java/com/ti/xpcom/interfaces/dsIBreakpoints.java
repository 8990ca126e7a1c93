package com.ti.xpcom.interfaces;

/**
 * Collection of breakpoints held by a breakpoint manager.
 */
public interface dsIBreakpoints extends nsISupports {

    //   - Methods
    int getCount();


    /**
     * The argument is an index, paired with getCount().
     */
    dsIBreakpoint item(int index);

    public static final String DSIBREAKPOINTS_IID = "{57d9f979-2ab2-4f35-8516-eb325cdfe6dc}";
}
