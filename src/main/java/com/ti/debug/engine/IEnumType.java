package com.ti.debug.engine;

/**
 * Implemented by a container for a given enum declaration (no instance available)
 *
 */
public interface IEnumType extends IServerObject
{
    /**
     * @return Textual name of enumeration type
     */
    public String getString();
    /**
     * @return Number of enumeration values
     */
    public int getNumValues();
    /**
     * @return Name of given enumeration value
     */
    public String getEnumName(int index);
    /**
     * @return A temporary instance of the given enumeration;
     */
    public IValue getEnumValue(int index);
}
