/*
 * Indexed collection of breakpoint action listeners; getCount gives its size and item returns one
 * listener by index.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointActionListeners */
public interface dsIBreakpointActionListeners extends nsISupports
{

    
    static public final String DSIBREAKPOINTACTIONLISTENERS_IID = "{0224ba82-34e4-46f0-8713-002a4c5f0a34}";

    public int getCount ();

    public dsIBreakpointActionListener item (int nIndex);

}
