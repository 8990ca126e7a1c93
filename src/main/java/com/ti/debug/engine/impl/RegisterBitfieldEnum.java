package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisterBitfieldEnum;
import com.ti.xpcom.interfaces.dsIRegisterBitfieldEnum;

/**
 * The RegisterBitfieldEnum class is used to provide a named enumeration value of a <i>RegisterBitfield</i>.
 */
class RegisterBitfieldEnum extends NamedObject<dsIRegisterBitfieldEnum> implements IRegisterBitfieldEnum {
    /**
     * Constructor.
     * @param wrappedRegisterBitfieldEnum the dsIRegisterBitfieldEnum interface to be wrapped.
     */
    RegisterBitfieldEnum(final dsIRegisterBitfieldEnum wrappedRegisterBitfieldEnum) {
        super(wrappedRegisterBitfieldEnum);
    }

    /* Implementation of IRegisterBitfieldEnum interface */

    /**
     * Returns the enum value.
     * @return the enum value.
     */
    public int getValue() {
        /* the uint32 comes back as a long; narrow it to int */
        return (int)wrappedObject.getValue();
    }
}
