/*
 * Shows its long value as lowercase hex with a 0x prefix, so 255 displays as 0xff; the empty text
 * passed to the parent is never shown.
 */
package com.ti.pagetableviewer.impl.common;

public class NumericDisplayAttribute extends DisplayAttribute
{
    long value;
    public NumericDisplayAttribute(String displayName, long value, boolean isLevelMarker)
    {
        super(displayName, "", isLevelMarker);
        this.value = value;
    }

    @Override
    public String getDisplayValue()
    {
        return "0x"+Long.toHexString(value);
    }

    /**
     * The int is sign-extended, so -1 is stored as a long and displays as 0xffffffffffffffff.
     */
    public void setValue(int value)
    {
        this.value = value;
    }

    public long getValue()
    {
        return value;
    }
}
