/*
 * Event data for a register request, giving the register, whether the request was aborted, and
 * whether it was broadcast.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterAccessEventData extends nsISupports
{
    public boolean wasRequestAborted();
    public dsIRegister getRegister();
    public boolean isBroadcast();

    static public final String DSIREGISTERACCESSEVENTDATA_IID =
    "{7523300b-86bb-49bc-8312-69937120c421}";
}
