/*
 * Indexed access to router system features, with a capability check and a count that bounds the
 * long index passed to getRouterSystemFeature.
 */
package com.ti.xpcom.interfaces;

public interface dsIRouterSystemFeatures extends nsISupports
{
    static public final String DSIROUTERSYSTEMFEATURES_IID =
    "{56d15aae-6e7f-418a-a68b-a5c83cae4b27}";

    public boolean isRouterSystemFeatureCapable();   
    public long getNumRouterSystemFeatures();   
    public dsIRouterSystemFeature getRouterSystemFeature(long index);   
}
