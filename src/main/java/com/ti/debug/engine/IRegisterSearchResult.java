package com.ti.debug.engine;

/**
 * This is one match from IRegisterServer.search. Which getter is meaningful depends on
 * getResultType.
 */
public interface IRegisterSearchResult
{
    /**
     * Enumeration which describes the search result type
     */
    enum ResultType
    {
        /**
         * The doc comments in this enum follow their constants, so each describes the constant
         * before it.
         */
        GROUP_TYPE,         /** A Group is returned in the search result */
        /**
         * A register result still belongs to a group.
         */
        REGISTER_TYPE,      /** A register in a group is returned in the search result */
        /**
         * A bitfield result belongs to a register.
         */
        BITFIELD_TYPE       /** A bitfield in a register is returned in the search result */
    }

    /**
     * Gets the type of this result
     * 
     * @return the result type
     */
    ResultType getResultType();

    /**
     * the pointer to the instance of the group associated
     * 
     * @return the group from which the search found a match
     */
    IRegisterGroup getGroup();

    /**
     * the pointer to the instance of the register associated
     *
     * @return the register from which the search found a match
     */
    IRegister getRegister();

    /**
     * the pointer to the instance of the bitfield associated
     *
     * @return the bitfield from which the search found a match
     */
    IRegisterBitfield getBitfield();
}
