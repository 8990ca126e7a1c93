package com.ti.debug.genericproperties;

/**
 * And abstraction for interface which handles one Boolean property and
 * its value.
 *
 */
public interface IBooleanProperty extends IProperty {

    /**
     * get intended value for property.
     *
     * @return intended new value for a property
     */
    public boolean getValue();

    /**
     * Sets the intended value for the edited property but before checking
     * if it is valid value for a property. If value is unexpectedly invalid
     * then implementation can throw an exception IllegalArgumentException.
     *
     * @param newValue a new value for the property
     */
    public void     setValue(boolean newValue);
}
