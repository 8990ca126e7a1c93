/*
 * Wraps a native raw memory range and forwards its address, address size, bit offset, bit size and
 * page queries.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRawMemoryRange;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRawMemoryRange;

import java.math.BigInteger;

public class RawMemoryRange
    extends AComparableDisposable<dsIRawMemoryRange>
    implements IRawMemoryRange
{

    RawMemoryRange(dsIRawMemoryRange wrappedObject)
    {
        super(wrappedObject);
    }

    @Deprecated
    public int getAddress()
    {
        // longValue keeps the low 64 bits and the int cast keeps the low 32. For example, an
        // address of 0x100000010 comes back as 0x10.
        return (int) getAddress2().longValue();
    }
    
    public BigInteger getAddress2()
    {
        return wrappedObject.getAddress();
    }
    
    public int getAddressSize()
    {
        return wrappedObject.getAddressSize();
    }
    
    public int getBitOffset()
    {
        return wrappedObject.getBitOffset();
    }


    public int getBitSize()
    {
        return wrappedObject.getBitSize();
    }

    public int getPage()
    {
        return wrappedObject.getPage();
    }

}
