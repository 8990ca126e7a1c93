/*
 * One router system feature, with a revision, name, tooltip and two long flag values, plus a
 * boolean value that can be both read and set.
 */
package com.ti.xpcom.interfaces;

public interface dsIRouterSystemFeature extends nsISupports
{
    static public final String DSIROUTERSYSTEMFEATURE_IID =
    "{f00f5da7-d68b-491e-a2d7-b96bed644618}";

    public long     getRevision();
    public String   getName();
    public String   getToolTip();
    // dwFeature Flags
    public long     getFeatureAvailablilty();
    public long     getRequiresOthersDisconnected();
    public boolean  getValue();
    public void     setValue( boolean enabled);
}
