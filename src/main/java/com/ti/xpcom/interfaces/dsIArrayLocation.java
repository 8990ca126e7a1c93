/*
 * Describes an array location by its type, name and element count, and gives each element's
 * location by index.
 */
package com.ti.xpcom.interfaces;

/* dsIArrayLocation */
public interface dsIArrayLocation extends nsISupports
{

    
    static public final String DSIARRAYLOCATION_IID = "{8f514ff1-eb07-4d63-a6a9-a87ec1a41ebf}";

    public dsIType getType ();

    public String getName ();

    public int getNumElements ();

    public dsILocation getElementLocation (int nIndex);

}
