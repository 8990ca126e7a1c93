package com.ti.debug.engine.impl;

import com.ti.debug.engine.IArithmeticType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIArithmeticType;

public class ArithmeticType extends AComparableDisposable<dsIArithmeticType> implements IArithmeticType {

    public ArithmeticType(dsIArithmeticType realType) {
        super(realType);
        // This check runs after super has already stored the object, and only when assertions are
        // enabled.
        assert null != realType;
    }

    /**
     * Retrieves the size in bits of the type
     * @return  The size in bits
     */
    public int getBitSize() {
        return wrappedObject.getBitSize();
    }

    /**
     * Retrieves the name of the type
     * @return  The name
     */
    @Override
    public String getString() {
        return wrappedObject.getName();
    }

    @Override
    public void finalDispose()
    {
        // Releases only this wrapper's native interface.
        disposeSingleWrappedInterface(wrappedObject);
    }

}
