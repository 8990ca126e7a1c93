/*
 * Listener added to a boolean event; onEvent receives the boolean value when the event fires.
 */
package com.ti.xpcom.interfaces;

/* dsIBooleanEventCallback */
public interface dsIBooleanEventCallback extends nsISupports
{

    
    static public final String DSIBOOLEANEVENTCALLBACK_IID = "{38d53807-d9cf-4267-b965-43a841a34591}";

    public void onEvent (boolean sbfValue);

}
