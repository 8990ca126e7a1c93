/*
 * Wraps native register information as a register-group element. Address, width, page and access
 * flags are forwarded, and bitfields are exposed as a list view backed by the native object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterInfo;

import java.math.BigInteger;
import java.util.List;

public class Register 
extends RegisterGroupElement<dsIRegisterInfo> 
implements IRegister 
{
    Register(dsIRegisterInfo registerInfo)
    {
        super(registerInfo);
    }

    @Deprecated
    public int getAddress()
    {
        // Narrows the BigInteger address to its low 32 bits, so an address of 0x100000010 comes
        // back as 0x10.
        return (int) getAddress2().longValue();
    }

    public BigInteger getAddress2()
    {
        return wrappedObject.getAddress();
    }
    
    public int getBitLength()
    {
        // The cast keeps only the low 32 bits of the native length.
        return (int) wrappedObject.getBitLength();
    }

    public int getPage()
    {
        return wrappedObject.getPage();
    }

    public boolean isReadable()
    {
        return wrappedObject.isReadable();
    }

    public boolean isWriteable()
    {
        return wrappedObject.isWriteable();
    }
    
    public boolean isCoreRegister() 
    {
        return wrappedObject.isCoreRegister();
    }

    public boolean isMemoryMappedRegister() 
    {
        // Any register not reported as a core register counts as memory-mapped; there is no third
        // category.
        return !isCoreRegister();
    }

    public List<IRegisterBitfield> getBitfields()
    {
        // A live view: size and get query the native object on every call, and each get builds a
        // new RegisterBitfield, so nothing is copied up front.
        return new XpcomList<IRegisterBitfield, dsIRegisterInfo>(wrappedObject)
            {
                @Override
                public IRegisterBitfield get(final int index) 
                {
                    return new RegisterBitfield(wrappedObject.getBitfield(index));
                }

                @Override
                public int size()
                {
                    return (int) wrappedObject.getNumBitfields();
                }
            };
    }
}
