/*
 * Describes one OS object property through a name, an integer type code, an integer status code,
 * and one getter for each value type.
 */
package com.ti.debug.engine;

public interface IOSObjPropInfo extends IServerObject
{
    /**
     * Integer codes for a property's value type; each name matches the suffix of the getPropValue_
     * getter with that value type.
     */
    public interface IEnumPropertyType
    {
        int INT       = 0;
        int STR       = 1;
        int LONG      = 2;
        int ULONG     = 3;
        int PCHARARRAY = 4;
        int LONGARRAY = 5;
        int BOOL      = 6;
        int UNKNOWN   = 7;
    }

    /**
     * Integer codes for a property's display status.
     */
    public interface IEnumPropertyStatus
    {
        int NORMAL    = 0;
        int HIGHLIGHT = 1;
        int ERROR     = 2;
        int UNKNOWN   = 3;
    }
    String getPropName();
    int getPropFieldType();
    int getPropStatus();
    int getPropValue_INT();
    String getPropValue_STR();
    long getPropValue_LONG();
    long getPropValue_ULONG();
    String[] getPropValue_PCHARARRAY();
    long[] getPropValue_LONGARRAY();
    boolean getPropValue_BOOL();
}
