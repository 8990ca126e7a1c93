/*
 * Register access: build a register handle from a BigInteger high part and a long low part of the
 * address, then request reads or writes. Each request reports back through a
 * dsIObjectEventCallback and returns a dsICancelable.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsIRegisterAccess extends nsISupports
{
    public dsIRegister createDspRegister(BigInteger addressMsb, long addressLsb);
    
    public dsICancelable requestRegisterRead(dsIRegister registerID, boolean broadcastRead, dsIObjectEventCallback callback);

    public dsICancelable requestRegisterWrite(dsIRegister registerID, dsIObjectEventCallback callback);

    /**
     * Fills the caller-supplied dsITargetData instead of returning a value; getFP works the same
     * way.
     */
    public void getPC(dsITargetData pc);

    public void getFP(dsITargetData fp);

    // Constants
    static public final String DSIREGISTERACCESS_IID =
      "{68a39ea0-f352-47c7-8f45-7a1b40f577ac}";

    static public final long REGISTER_LENGTH_DEFAULT = 1;
    static public final short REMOVING_STATE_DEFAULT = 0;
    static public final short READ_BROADCAST_DEFAULT = 0;
    static public final short WRITE_BROADCAST_DEFAULT = 1;
}
