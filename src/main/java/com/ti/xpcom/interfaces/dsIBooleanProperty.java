/*
 * Property with a boolean current value that is read by getCurValue and written by setCurValue.
 */
package com.ti.xpcom.interfaces;

/* dsIBooleanProperty */
public interface dsIBooleanProperty extends dsIProperty
{

    
    static public final String DSIBOOLEANPROPERTY_IID = "{d6e56d04-50fc-4e65-8f51-a8abe72babea}";

    public boolean getCurValue ();

    public void setCurValue (boolean sbfCurValue);

}
