/*
 * Breakpoint property that carries a boolean value, which is read by getValue and written by
 * setValue.
 */
package com.ti.xpcom.interfaces;

/* dsIBreakpointBooleanProperty */
public interface dsIBreakpointBooleanProperty extends dsIBreakpointProperty
{

    
    static public final String DSIBREAKPOINTBOOLEANPROPERTY_IID = "{cd011305-c126-4d8a-bb56-b19efab49f95}";

    public boolean getValue ();
    /* Sets the value for the BooleanProperty */
    public void setValue (boolean sbfValue);

}
