/*
 * Result that breakpoint manager operations return, telling whether the outcome was expected and
 * giving an explanation.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointException */
public interface dsIBreakpointException extends nsISupports
{

    
    static public final String DSIBREAKPOINTEXCEPTION_IID = "{c9be91fa-4419-4b3e-8339-f9c95426ab17}";

    public boolean isExpected ();

    public String getExplanation ();

}
