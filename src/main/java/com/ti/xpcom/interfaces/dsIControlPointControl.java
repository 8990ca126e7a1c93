/*
 * Toggles whether control points are usable and exposes an object event for a control point hit.
 */
package com.ti.xpcom.interfaces;

public interface dsIControlPointControl extends nsISupports {

    //   - Methods
    boolean getAreControlPointsUsable();


    void setAreControlPointsUsable(boolean usable);


    dsIObjectEvent onControlPointHit();


    public static final String DSICONTROLPOINTCONTROL_IID = "{819d574c-b352-4e3c-874a-b49cdc0f40c9}";
}
