/*
 * Breakpoint action listener that gives a description and the action parameter it works with.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointActionListener */
public interface dsIBreakpointActionListener extends nsISupports
{

    
    static public final String DSIBREAKPOINTACTIONLISTENER_IID = "{0f239a93-632c-4998-be1b-cbda9c434d4b}";

    public String getDescription ();

    public dsIBreakpointActionParameter getBreakpointActionParameter ();

}
