/*
 * Wraps a native reference type. It exposes the bit size, uses the native name as its string, and
 * returns the referenced type in a new Type wrapper on each call. Final disposal releases just the
 * single wrapped native interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IReferenceType;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIReferenceType;

public class ReferenceType
    extends AComparableDisposable<dsIReferenceType>
    implements IReferenceType
{

    ReferenceType(dsIReferenceType wrappedObject)
    {
        super(wrappedObject);
    }

    public int getBitSize()
    {
        return wrappedObject.getBitSize();
    }
    
    public IType getReferentType() 
    {
        return new Type(this.wrappedObject.getReferenceType());
    }

    public String getString()
    {
        return wrappedObject.getName();
    }

    @Override
    public void finalDispose()
    {
        this.disposeSingleWrappedInterface(wrappedObject);
    }
}
