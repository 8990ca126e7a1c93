package com.ti.xpcom.interfaces;

/* dsIBreakpointProperties */
public interface dsIBreakpointProperties extends nsISupports
{

    
    static public final String DSIBREAKPOINTPROPERTIES_IID = "{50bef966-d915-4a6f-a636-361900b1372d}";

    /**
     * item takes indices from 0 to getCount minus 1.
     */
    public int getCount ();

    public dsIBreakpointProperty item (int nIndex);
    /* The function equalTo is used to derive if objects have the same type of properties.
     */
    public boolean equalTo (dsIBreakpointProperties pProperties);

}
