package com.ti.debug.genericproperties;

/**
 * And abstraction for interface which handles one String property and
 * its value.
 *
 */
public interface IStringProperty extends IProperty {

    /**
     * get intended value for edited property.
     *
     * @return intended new value for a property
     */
    public String getValue();

    /**
     * Sets the intended value for the edited property but before checking
     * if is valid value for a property. If value is unexpectedly invalid
     * then implementation can throw an exception IllegalArgumentException.
     *
     * @param newValue a new value for the property
     */
    public void setValue(String newValue);

    /**
     * @return a list of correct (allowed) values or <code>null</code>
     * if isn't listable.
     */
    public String[] getAllowedValues();


}
