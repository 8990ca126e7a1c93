package com.ti.debug.engine.impl;

import com.ti.debug.engine.IMaskedType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMaskedType;

/**
 * Real implementation of the MaskedType class.
 *
 */
public class MaskedType extends AComparableDisposable<dsIMaskedType>
        implements IMaskedType {

    /**
     * Public constructor wrapping a dsIMaskedType; bit offset and size are read through on each
     * call, never cached.
     */
    public MaskedType(dsIMaskedType realType) {
        super(realType);
    }

    // @return the bitOffset within its container.
    @Override
    public int getBitOffset() {
        return wrappedObject.getBitOffset();
    }

    // @return the bitSize.
    @Override
    public int getBitSize() {
        return wrappedObject.getBitSize();
    }

    // @return always null.
    @Override
    public String getString() {
        // The masked type has no string form here, so callers must handle a null result.
        return null;
    }

    @Override
    public void finalDispose() {
        // Releases only the single wrapped interface.
        disposeSingleWrappedInterface(wrappedObject);
    }
}
