/*
 * Placeholder IPortConnect that reports port connection as unsupported. isSupported always returns
 * false and each port query throws UnsupportedOperationException, so callers must test isSupported
 * first. acquire and dispose do nothing, isDisposed is always false and resolve returns the
 * instance itself, so it needs no reference tracking.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.IServerObject;

class PortConnect
    implements IPortConnect
{

    PortConnect()
    {

    }
    public boolean isSupported() 
    {
        return false;
    }
    
    public int getNumPortsConnected()
    {
        throw new UnsupportedOperationException();
    }
    public String getFileName(final int index) 
    {
        throw new UnsupportedOperationException();
    }
    public void getAddress(final int index, final IDspValue address) 
    {
        // Throws before the supplied address is read or written, so the caller's IDspValue is left
        // unchanged.
        throw new UnsupportedOperationException();
    }
    public short getPageNumber(final int index)
    {
        throw new UnsupportedOperationException();
    }
    public int getLength(final int index) 
    {
        throw new UnsupportedOperationException();
    }
    public int getAccessType(final int index) 
    {
        throw new UnsupportedOperationException();
    }

    public IServerObject resolve() 
    {
        return this;
    }


    public void acquire()
    {
    }

    public void dispose()
    {
    }

    public boolean isDisposed()
    {
        return false;
    }
}
