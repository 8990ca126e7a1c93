/*
 * Indexed collection of breakpoint locations, with a count and an item accessor by index.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointLocations */
public interface dsIBreakpointLocations extends nsISupports
{

    
    static public final String DSIBREAKPOINTLOCATIONS_IID = "{b37b8eb4-e4dd-47f1-a4fa-f62bd6ea6314}";

    public int getCount ();

    public dsIBreakpointLocation item (int slIndex);

}
