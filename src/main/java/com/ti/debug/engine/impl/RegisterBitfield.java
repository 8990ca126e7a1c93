package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.IRegisterBitfieldEnum;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterBitfield;

import java.util.List;

/**
 * The RegisterBitfield class is used to provide information about a bit field of <i>Register</i>.
 */
class RegisterBitfield extends NamedObject<dsIRegisterBitfield> implements IRegisterBitfield {
    /**
     * Constructor.
     * @param wrappedRegisterBitfield the dsIRegisterBitfield interface to be wrapped.
     */
    RegisterBitfield(final dsIRegisterBitfield wrappedRegisterBitfield) {
        super(wrappedRegisterBitfield);
    }

    /* Implementation of IRegisterBitfield interface */

    /**
     * Returns the length of the bit field in bits.
     * @return an integer with the length of the field.
     */
    public int getLength() {
        /* the uint32 comes back as a long; narrow it to int */
        return (int)wrappedObject.getLength();
    }

    /**
     * Returns the start bit of the field.
     * @return the start bit of the field.
     */
    public int getStartBit() {
        /* the uint32 comes back as a long; narrow it to int */
        return (int)wrappedObject.getStartBit();
    }

    /**
     * Returns the end bit of the field.
     * @return the end bit of the field.
     */
    public int getEndBit() {
        /* the uint32 comes back as a long; narrow it to int */
        return (int)wrappedObject.getEndBit();
    }

    /**
     * Returns whether the bit field is readable.
     * @return <b>true</b> if field is 'readable', <b>false</b> if not.
     */
    public boolean isReadable() {
        return wrappedObject.isReadable();
    }

    /**
     * Returns whether the bit field is writeable.
     * @return <b>true</b> if field is 'writable', <b>false</b> if not.
     */
    public boolean isWriteable() {
        return wrappedObject.isWriteable();
    }

    /**
     * Returns the collection of <i>IRegisterBitfieldEnum</i> objects.
     * @return the List of <i>IRegisterBitfieldEnum</i> objects.
     */
    public List<IRegisterBitfieldEnum> getEnums() {
        // The list reads from the wrapped bitfield on each call, so it always shows the current
        // state instead of a copy.
        return new XpcomList<IRegisterBitfieldEnum, dsIRegisterBitfield>(wrappedObject) {
            @Override
            public IRegisterBitfieldEnum get(final int index) {
                // Each call builds a new wrapper, so two get(i) calls return distinct objects.
                return new RegisterBitfieldEnum(wrappedObject.getEnum(index));
            }

            @Override
            public int size() {
                /* the uint32 comes back as a long; narrow it to int */
                return (int)wrappedObject.getNumEnums();
            }
        };
    }

    /**
     * Returns this object's parent <i>IRegister</i>.
     * @return the <i>IRegister</i> of this object's parent.
     */
    public IRegister getParent() {
        // Builds a new Register wrapper on each call instead of returning a shared one.
        return new Register(wrappedObject.getParent());
    }

    /**
     * Returns the index in the object's parent.
     * @return the index of the object in the parent list of <i>IRegisterBitfield</i> objects.
     */
    public int getIndexInParent() {
        /* the uint32 comes back as a long; narrow it to int */
        return (int)wrappedObject.getIndexInParent();
    }
}
