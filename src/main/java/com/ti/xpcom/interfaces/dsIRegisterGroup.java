/*
 * Register group element that can also hold subgroups, counted by getNumSubGroups and fetched by
 * long index.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisterGroup extends dsIRegisterGroupElement
{
    public long getNumSubGroups();
    public dsIRegisterGroup getSubGroup(long subGroupIndex);

    static public final String DSIREGISTERGROUP_IID =
    "{4aec2544-585d-48a4-ac90-678daf47ae06}";
}
