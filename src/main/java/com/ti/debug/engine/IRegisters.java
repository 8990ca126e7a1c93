package com.ti.debug.engine;

/**
 * A host representation for a register
 */
@Deprecated
public interface IRegisters
{

    /**
     * Number of registers this trace has
     * 
     * @return the number of IRegisters in the register server
     */
    @Deprecated
    long count();

    /**
     * The item chosen by the index.
     * 
     * @param index The index (0-based)
     * @return the IRegister representation of the index or null
     */
    @Deprecated
    IRegister get(long index);

}
