package com.ti.debug.genericproperties;

/**
 * Represents a collection of properties (<code>IProperty</code>)
 * which can belong to a single logical structure or group.
 *
 * This interface represents a collection of properties in two ways.
 * First such collection should be persisted up to a permanent memory.
 * A collection of property descriptors should contain a full
 * description of the parameters (properties) to ensure a correct
 * persistence. Second a collection of properties can be used for
 * modeling of a virtual device's configuration static and also modifiable one.
 * In both these models structure is composed in the same way.
 *
 */
public interface IProperties {

    /**
     * The number of items in the collection.
     *
     * @return an integer that represents the number of stored properties.
     */
    int getCount();

    /**
     * Gets a single property from the collection of properties.
     * @param index of the property from the collection (0 based)
     * @return <code>IProperty</code> property found on <code>index</code> position.
     * @exception is generated when hardware problems exists, i.e.
     * index must be checked through hardware device etc.
     */
    IProperty getItem(int index) throws IPropertyOperations.PropertyException;

    /**
     * Test equality between two collection of properties. The equality of
     * two property collection is defined as a equality of the contained
     * properties.
     *
     * @param properties a collection of properties with which this collection
     * is tested for equality.
     * @return <code>true</code> if a compare collection of properties
     * is logically equals and <code>false</code> if the collections aren't equal.
     */
    boolean equalTo(IProperties properties);
}
