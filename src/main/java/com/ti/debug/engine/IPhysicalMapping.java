/*
 * Result of a virtual-to-physical lookup: both addresses, the mapped length and a status of valid,
 * protected or unmapped.
 */
package com.ti.debug.engine;

public interface IPhysicalMapping
{
    public enum StatusTypes
    {
        VALID,
        PROTECTED,
        UNMAPPED;
    }

    IDspValue getVirtualAddress();

    IDspValue getPhysicalAddress();

    long getLength();

    StatusTypes getStatus();
}
