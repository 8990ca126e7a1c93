/*
 * Describes an array type by name, element count and the type of its elements.
 */
package com.ti.xpcom.interfaces;

/* dsIArrayType */
public interface dsIArrayType extends nsISupports
{

    
    static public final String DSIARRAYTYPE_IID = "{00ffaa25-0eef-4527-8665-42b83fd98085}";

    public String getName ();

    public int getNumElements ();

    public dsIType getElementType ();

}
