/*
 * Integer IDs for a subset of value types, each equal to the same-named TYPE_ constant in
 * IDspValue; UDATA32 and TYPE_UDATA32 are both 19.
 */
package com.ti.debug.engine;

public interface IEnumDspValueType
{
    public static final int UCHAR = 1;
    public static final int INT = 6;
    public static final int UINT = 7;
    public static final int POINTER = 11;
    public static final int UDATA8 = 13;
    public static final int UDATA16 = 15;
    public static final int UDATA24 = 17;
    public static final int UDATA32 = 19;
    public static final int UDATA40 = 21;
    public static final int UDATA48 = 23;
    public static final int UDATA64 = 25;
}
