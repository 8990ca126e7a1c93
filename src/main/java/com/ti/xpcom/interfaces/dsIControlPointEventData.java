/*
 * Event data naming a control point's type, which getControlPointType returns as one of the three
 * CONTROL_POINT_* codes, 0 through 2.
 */
package com.ti.xpcom.interfaces;

public interface dsIControlPointEventData extends nsISupports {

    //   - Constants
    //   - Control point type;
    public static final int CONTROL_POINT_HALT = 0;
    public static final int CONTROL_POINT_RESUME = 1;
    public static final int CONTROL_POINT_EXIT = 2;


    //   - Methods
    int getControlPointType();


    public static final String DSICONTROLPOINTEVENTDATA_IID = "{0d64f57b-8ea5-41c3-a4b7-7e9727f74914}";
}
