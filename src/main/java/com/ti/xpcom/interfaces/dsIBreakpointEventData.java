/*
 * Breakpoint event data that carries an address, returned as target data by getAddress.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointEventData */
public interface dsIBreakpointEventData extends nsISupports
{

    
    static public final String DSIBREAKPOINTEVENTDATA_IID = "{92c5d9c3-1d66-4e4d-93bc-1b54b129bc14}";

    public dsITargetData getAddress ();

}
