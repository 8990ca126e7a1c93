/*
 * Breakpoint property that holds a long value. It can list allowed values by index and report
 * whether an allowed range exists, with out arrays for the low and high bounds. It also gives a
 * display suggestion.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointIntegerProperty */
public interface dsIBreakpointIntegerProperty extends dsIBreakpointProperty
{

    
    static public final String DSIBREAKPOINTINTEGERPROPERTY_IID = "{000bb939-8d6b-49a5-a206-6e82df16ad05}";

    /**
     * HEX and DEC are the two display suggestion constants defined here.
     */
    static public final int HEX = 0;
    
    static public final int DEC = 1;

    public long getValue ();
    /* Sets the Value for the IntegerProperty */
    public void setValue (long slgValue);

    public int getNumAllowedValues ();

    public long getAllowedValue (int nIndex);

    public boolean hasAllowedRange (long[] aOutLow, long[] aOutHigh);

    public int getDisplaySuggestion ();

}
