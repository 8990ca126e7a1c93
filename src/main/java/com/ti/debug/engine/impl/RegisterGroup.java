package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterGroup;
import com.ti.xpcom.interfaces.dsIRegisters;

import java.util.List;

/**
 * The RegisterGroup class defines a grouping of <i>Register</i> elements.
 */
class RegisterGroup extends RegisterGroupElement<dsIRegisterGroup> implements IRegisterGroup {

    /**
     * Constructor.
     * @param wrappedRegisterGroup the dsIRegisterGroup interface to be wrapped.
     */
    RegisterGroup(final dsIRegisterGroup wrappedRegisterGroup) {
        super(wrappedRegisterGroup);
    }

    /* Implementation of the IRegisterGroup interface */
    /**
     * Returns all subgroups contained in this register group.
     *
     * @return A list of subgroups within this group.
     */
    public List<IRegisterGroup> getSubGroups()
    {
        // The subgroup list reads from the wrapped group on each call and is never cached.
        return new XpcomList<IRegisterGroup, dsIRegisterGroup>(wrappedObject) {
            @Override
            public IRegisterGroup get(final int index) {
                return new RegisterGroup(wrappedObject.getSubGroup(index));
            }

            @Override
            public int size() {
                /* we need to cast the uint32 to an int so we can use it with the List interface */
                return (int)wrappedObject.getNumSubGroups();
            }
        };
    }

    /**
     * Returns all the registers contained within this group.
     *
     * @return A list of registers within this group.
     */
    public List<IRegister> getRegisters() {
        /* dsIRegisters interface ID */
        return new RegisterList((dsIRegisters)wrappedObject.queryInterface(dsIRegisters.DSIREGISTERS_IID));
    }
}
