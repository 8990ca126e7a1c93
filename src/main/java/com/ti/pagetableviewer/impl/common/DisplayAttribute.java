/*
 * Holds the name, text value and level-marker flag given at construction and returns them
 * unchanged; NumericDisplayAttribute overrides the value to show a number in hex.
 */
package com.ti.pagetableviewer.impl.common;

import com.ti.pagetableviewer.IPageTableViewer;

public class DisplayAttribute implements IPageTableViewer.IDisplayAttribute
{
    String displayName;
    String displayValue;
    boolean isLevelMarker;
    
    public DisplayAttribute(String displayName, String displayValue, boolean isLevelMarker)
    {
        this.displayName = displayName;
        this.displayValue = displayValue;
        this.isLevelMarker = isLevelMarker;
    }
    
    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public String getDisplayValue()
    {
        return displayValue;
    }

    @Override
    public boolean IsLevelMarker()
    {
        return isLevelMarker;
    }
}
