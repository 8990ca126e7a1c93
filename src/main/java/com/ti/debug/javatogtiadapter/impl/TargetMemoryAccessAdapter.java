/*
 * Wraps a Java target memory-access object in the XPCOM memory-access interface. It forwards reads
 * and writes and returns transport errors as message strings, with null meaning success.
 */
package com.ti.debug.javatogtiadapter.impl;

import com.ti.transport.target.ITargetMemoryAccess;
import com.ti.transport.target.TargetCommException;
import com.ti.xpcom.interfaces.dsITargetMemoryAccess;
import com.ti.xpcom.interfaces.nsISupports;

class TargetMemoryAccessAdapter implements dsITargetMemoryAccess
{
    TargetMemoryAccessAdapter(ITargetMemoryAccess impl)
    {
        this.impl = impl;
    }

    private final ITargetMemoryAccess impl;

    public nsISupports queryInterface(String uuid)
    {
        if (uuid.equals(DSITARGETMEMORYACCESS_IID) || uuid.equals(NS_ISUPPORTS_IID))
        {
            return this;
        }
        return null;
    }

    public String readMemory(long address, long page, long wordCount, long bufferSize, byte[][] buffer)
    {
        try
        {
            // A fresh array of bufferSize bytes is filled and reaches the caller's out slot
            // buffer[0] only after the read returns without error.
            byte[] data = new byte[(int) bufferSize];
            // The transport takes page before address, the reverse of this method's parameter
            // order.
            impl.readMemory(page, address, wordCount, data);
            buffer[0] = data;
        }
        catch (TargetCommException e)
        {
            return e.getMessage();
        }
        return null;
    }

    public String writeMemory(long address, long page, long wordCount, long bufferSize, byte[] buffer)
    {
        try
        {
            // Same argument swap as readMemory: page first, then address.
            impl.writeMemory(page, address, wordCount, buffer);
        }
        catch (TargetCommException e)
        {
            return e.getMessage();
        }
        return null;
    }
}
