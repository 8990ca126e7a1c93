/*
 * Describes a prompt whose displayed state can be set and read, which can be dismissed, and which
 * has an event that reports dismissal.
 */
package com.ti.xpcom.interfaces;

/* dsIBlockingPrompt */
public interface dsIBlockingPrompt extends nsISupports
{

    
    static public final String DSIBLOCKINGPROMPT_IID = "{78954267-fe70-4831-98f2-27fec943031d}";

    public boolean setDisplayed ();

    public boolean isDisplayed ();

    public void dismiss ();

    public dsISimpleEvent onDismissed ();

}
