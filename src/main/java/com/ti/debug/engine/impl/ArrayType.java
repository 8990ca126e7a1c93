package com.ti.debug.engine.impl;

import com.ti.debug.engine.IArrayType;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIArrayType;
import com.ti.xpcom.interfaces.dsIType;

public class ArrayType extends AComparableDisposable<dsIArrayType> implements IArrayType {

    public ArrayType(dsIArrayType realType) {
        super(realType);
        assert null != realType;
    }

    /**
     * Retrieves the type for each(it must be the same) element
     * of the array
     * @return  Element type
     *
     * @note User must call finalDispose to release the returned object
     */
    public IType getElementType() {
        // A null native element type gives a null result instead of a wrapper.
        final dsIType realType = wrappedObject.getElementType();
        IType type = null;
        if (null != realType)
        {
            // Each call creates a new wrapper, and the caller owns it.
            type = new Type(realType);
        }
        return type;
    }

    /**
     * Retrieves the number of elements in the array
     * @return  Element count
     */
    public int getNumElements() {
        return wrappedObject.getNumElements();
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
        // Element type wrappers handed out earlier are not released here.
        disposeSingleWrappedInterface(wrappedObject);
    }

}
