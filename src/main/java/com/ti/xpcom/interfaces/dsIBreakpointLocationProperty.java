/*
 * Breakpoint property whose value is a breakpoint location, and which lists the allowed pages
 * through a count and access by page index.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointLocationProperty */
public interface dsIBreakpointLocationProperty extends dsIBreakpointProperty
{

    
    static public final String DSIBREAKPOINTLOCATIONPROPERTY_IID = "{33d3e756-9007-4882-96ef-d0d27a9baf04}";

    public dsIBreakpointLocation getValue ();
    /* Sets the value for the Location property. */
    public void setValue (dsIBreakpointLocation pValue);

    public int getNumAllowedPages ();

    public int getAllowedPage (int nPageIndex);

}
