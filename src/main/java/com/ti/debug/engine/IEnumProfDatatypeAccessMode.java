/*
 * Each access mode is a distinct bit, so any set fits one short; READ with MODIFY gives 0x0005.
 */
package com.ti.debug.engine;

public interface IEnumProfDatatypeAccessMode
{
    public static final short ACCESS_READ = 0x0001;
    public static final short ACCESS_APPEND = 0x0002;
    public static final short ACCESS_MODIFY = 0x0004;
    public static final short ACCESS_ANNOTATE = 0x0008;
}
