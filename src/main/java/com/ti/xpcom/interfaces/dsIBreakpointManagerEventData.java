/*
 * Breakpoint manager event data that gives the breakpoint involved and the getTriggeredAction
 * flag.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointManagerEventData */
public interface dsIBreakpointManagerEventData extends nsISupports
{

    
    static public final String DSIBREAKPOINTMANAGEREVENTDATA_IID = "{075f596e-b740-490c-8088-c4e8b9ccbeb2}";

    public dsIBreakpoint getBreakpoint ();

    public boolean getTriggeredAction ();

}
