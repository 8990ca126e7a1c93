/*
 * Breakpoint property that holds a file value as a string and gives the number of wildcards and
 * indexed access to each one.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointFileProperty */
public interface dsIBreakpointFileProperty extends dsIBreakpointProperty
{

    
    static public final String DSIBREAKPOINTFILEPROPERTY_IID = "{914b3ed5-1630-4130-b395-7736a5f71d8f}";

    public String getValue ();
    /* Sets the value for the BreakpointFileProperty */
    public void setValue (String sValue);

    public int getNumWildcards ();

    public String getWildCard (int nIndex);

}
