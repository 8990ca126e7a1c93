/*
 * Describes an arithmetic type by its name and its size in bits.
 */
package com.ti.xpcom.interfaces;

/* dsIArithmeticType */
public interface dsIArithmeticType extends nsISupports
{

    
    static public final String DSIARITHMETICTYPE_IID = "{ac4c2f1b-be09-411b-b18a-2a229fec8983}";

    public String getName ();

    public int getBitSize ();

}
