package com.ti.debug.engine;

/**
 * This interface represents a Reference data types. Reference types have other DSP types referred to as "Referent". Eg: const int;
 */
public interface IReferenceType extends IServerObject
{
    /**
     * Returns the code string that can later be evaluated to recreate this value
     * 
     * @return the code string that can later be evaluated to recreate this value
     */
    String getString();

    /**
     * The accessor return the bit size of the type
     * 
     * @return The size of the primitive in bits
     */
    int getBitSize();

    /**
     * The accessor returns the referent type of the reference type
     * 
     * @return IType
     */
    IType getReferentType();
}
