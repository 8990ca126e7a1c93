/*
 * Wraps a native pointer type. It reports the bit size and returns the referent type in a new Type
 * wrapper on each call; getString is not supported and throws.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IPointerType;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIPointerType;

public class PointerType 
extends AComparableDisposable<dsIPointerType> 
implements IPointerType 
{

    PointerType(dsIPointerType wrappedObject)
    {
        super(wrappedObject);
    }

    public IType getReferentType()
    {
        return new Type(wrappedObject.getType());
    }
    
    @Override
    public void finalDispose()
    {
        // Final disposal releases only the single wrapped native interface.
        disposeSingleWrappedInterface(wrappedObject);
    }
    
    public int getBitSize() 
    {
        return wrappedObject.getBitSize();    
    }

    public String getString() 
    {
        throw new UnsupportedOperationException();
    }

}
