/*
 * Plain integer selectors rather than bit flags; codes 1 to 7 are unassigned.
 */
package com.ti.debug.engine;

/**
 *
 * Reference for Set/Get Intent for ProfProperties
 *
 */
public interface IEnumProfPropAction
{
    public static final int PROP_NODES     = 0;
    public static final int PROP_VAL       = 8;
    public static final int PROP_TYPE      = 9;
    public static final int PROP_DESC      = 10;
    public static final int PROP_VALID     = 11;
    /**
     * A code of its own, 12, rather than NODES combined with DESC.
     */
    public static final int PROP_NODES_DESC= 12;
}
