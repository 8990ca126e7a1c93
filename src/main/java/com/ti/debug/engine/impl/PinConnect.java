/*
 * Placeholder IPinConnect that reports pin connection as unsupported. isSupported is always false
 * and every pin query throws UnsupportedOperationException. The lifecycle methods do nothing:
 * resolve returns this instance and isDisposed is always false.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IServerObject;

class PinConnect
    implements IPinConnect
{

    PinConnect()
    {

    }

    /**
     * Callers must check this first, because each pin query below throws.
     */
    public boolean isSupported() {
        return false;
    }
    
    public int    getNumPins() {
        throw new UnsupportedOperationException();
    }
    public String getPinName(final int pinId) {
        throw new UnsupportedOperationException();
    }
    public String getPinFileName(final int pinId) {
        throw new UnsupportedOperationException();
    }

    public IServerObject resolve() {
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
