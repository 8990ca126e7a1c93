package com.ti.xpcom.interfaces;

/* dsIBreakpointActionParameter */
public interface dsIBreakpointActionParameter extends nsISupports
{

    
    static public final String DSIBREAKPOINTACTIONPARAMETER_IID = "{38140022-b617-4e7e-abdc-abc658536054}";

    public boolean getHasString ();

    public String getString ();
    /* Set a String argument. */
    public void setString (String sString);

    /**
     * When this returns true, the number of indices is written to aOutNumIndices[0].
     */
    public boolean hasIndex (int[] aOutNumIndices);

    public int getIndex ();
    /* Set a Index. */
    public void setIndex (int nIndex);

    public String getIndexDescription (int nIndex);

}
