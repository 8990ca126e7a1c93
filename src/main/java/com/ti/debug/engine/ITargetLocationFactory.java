package com.ti.debug.engine;

import java.math.BigInteger;

/**
 * Builds ITargetLocation values for the program, data and I/O spaces. fromContext takes its other
 * attributes, such as page and context, from the source and only sets the address.
 * legacyConversion is for callers that hold just a numeric space code instead of an
 * ITargetLocation.
 */
public interface ITargetLocationFactory {
    /**
     * Create an object in program memory space.
     * 
     * @param address
     *            the physical address of the target location
     * @return the ITargetLocation instance
     */
    public ITargetLocation program(BigInteger address);

    /**
     * Create an object in data memory space.
     * 
     * @param address
     *            the physical address of the target location
     * @return the ITargetLocation instance
     */
    public ITargetLocation data(BigInteger address);

    /**
     * Create an object in I/O memory space.
     * 
     * @param address
     *            the physical address of the target location
     * @return the ITargetLocation instance
     */
    public ITargetLocation io(BigInteger address);

    /**
     * Create an object by copying the attributes of a source object.
     * 
     * @param address
     *            the physical address of the target location
     * @param source
     *            the source ITargetLocation object to get attributes from.
     * @return the ITargetLocation instance
     */
    public ITargetLocation fromContext(BigInteger address, ITargetLocation source);
    
    /**
     * WARNING: This is only to be used by legacy system which doesn't yet have access to an ITargetLocation.
     * @param address
     * @param legacySpace
     * @return the ITargetLocation instance
     */
    public ITargetLocation legacyConversion(BigInteger address, short legacySpace);
}
