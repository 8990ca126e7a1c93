/*
 * Presents the registers held by a dsIRegisters object as a Java List of IRegister, sized from the
 * wrapped register count.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisters;

class RegisterList extends XpcomList<IRegister, dsIRegisters> {
    RegisterList(final dsIRegisters wrappedRegisters) {
        super(wrappedRegisters);
    }

    @Override
    public IRegister get(final int index) {
        // Each call builds a fresh Register wrapper, so two gets of one index give distinct
        // objects.
        return new Register(wrappedObject.getRegister(index));
    }

    @Override
    public int size() {
        /* the uint32 comes back as a long; narrow it to int */
        return (int)wrappedObject.getNumRegisters();
    }
}
