/*
 * Collection of dsIReset objects sized by getCount and read by int index, plus a simple event,
 * onResetsChanged, that listeners can register on.
 */
package com.ti.xpcom.interfaces;

public interface dsIResetCollection extends nsISupports    
{
    static public final String DSIRESETCOLLECTION_IID =
    "{eb226231-92e4-492d-94d0-d2b428d52d78}";
    
    public int getCount();
    public dsIReset item(int index);
    public dsISimpleEvent onResetsChanged();
}
