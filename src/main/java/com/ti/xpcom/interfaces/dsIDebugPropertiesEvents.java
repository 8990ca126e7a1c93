/*
 * Raises string events when a debug property's disable status or its value changes.
 */
package com.ti.xpcom.interfaces;

public interface dsIDebugPropertiesEvents extends nsISupports {

    //   - Methods
    dsIStringEvent onDisableStatusChanged();


    dsIStringEvent onPropertyValueChanged();


    public static final String DSIDEBUGPROPERTIESEVENTS_IID = "{91135319-3cd8-420a-822a-e0e4a9bbc5d3}";
}
