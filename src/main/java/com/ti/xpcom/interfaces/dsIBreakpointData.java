/*
 * Carries a single breakpoint, returned by getBreakpoint.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointData */
public interface dsIBreakpointData extends nsISupports
{

    
    static public final String DSIBREAKPOINTDATA_IID = "{d3285cc2-aee3-4c09-b406-45229e9d6642}";

    public dsIBreakpoint getBreakpoint ();

}
