package com.ti.debug.engine;

/** An ILocation object represents the location in memory of an ILValue object or symbol.
 */
public interface ILocation extends IServerObject
{

    /**
     * Returns the address in memory of the ILocation object. Will return IValue.NONEXISTENT
     * for non-memory locations (such as register, mapped, and stack locations).
     *
     * @return The address of the ILocation object.
     *
     * @see IValue
     */
    IValue getAddress();
    /**
     * The address rendered as text, for locations where getAddress gives no number.
     */
    String getAddressString();

    /**
     * Returns <code>true</code> if the location refers to an address in memory, and therfore
     * has a range. Will return <code>false</code> for non-memory locations (such as register,
     * mapped, and stack locations).
     *
     * @return <code>true</code> if the ILocation refers to an address in memory, as a range.
     * @see IValue
     */
    boolean hasRawMemoryRange();

    /**
     * Call this only when hasRawMemoryRange returns true; non-memory locations have no range.
     */
    IRawMemoryRange getRawMemoryRange();

    /**
     * Returns the compound location of the ILocation object.
     *
     * @return The compound location of the ILocation object.
     *
     * @see ICompoundLocation
     */
    ICompoundLocation getCompoundLocation();

    /**
     * Returns is type of this ILocation object.
     *
     * @return The type of this ILocation object.
     */
    IType getType();

    /**
     * Returns <code>true</code> if this is a compound location, made up of multiple pieces.
     *
     * @return <code>true</code> if this is a compound location, made up of multiple pieces;
     * otherwise <code>false</code>.
     */
    boolean isCompound();

    /**
     * Returns <code>true</code> if this ILocation object is a target location; <code>false</code> otherwise.
     *
     * @return <code>true</code> if this ILocation object is a target location; <code>false</code> otherwise.
     *
     * @see getTargetLocation
     */
    boolean hasTargetLocation();

    /**
     * Returns ILocation as a ITargetLocation if ILocation represents one.  If ILocation is not, then <code>null</code>
     * is returned.  Note, ITargetLocation isn't well defined yet.
     *
     * @return The <code>ITargetLocation</code> if ILocation represents one; otherwise <code>null</code>.
     *
     * @see hasTargetLocation
     */
    ITargetLocation getTargetLocation();

}
