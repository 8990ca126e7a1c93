/*
 * Indexed list of register info objects, counted by getNumRegisters and read one at a time with
 * getRegister.
 */
package com.ti.xpcom.interfaces;

public interface dsIRegisters extends nsISupports
{
    public long getNumRegisters();
    public dsIRegisterInfo getRegister(long registerIndex);

    static public final String DSIREGISTERS_IID =
    "{4a66cb12-22ba-4766-8e34-390189089c3f}";
}
