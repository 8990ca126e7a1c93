package com.ti.debug.engine;

/** Interface that contains information about a ctype.
 *
 */
public interface IPointerType extends IServerObject
{
    /**
     * Get the string representation of the pointer type
     */
    String getString();

    /**
     * Get the bitsize of the pointer type
     */
    int getBitSize();

    /**
     * Get the referent type (i.e. the type of its target)
     */
    IType getReferentType();
}
