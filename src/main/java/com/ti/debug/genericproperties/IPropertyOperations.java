package com.ti.debug.genericproperties;

/**
 * A base interface to the properties of the any type of logical or
 * hardware entity such as data processor workspace, etc. This interface
 * defines operations for getting and setting properties on a logical or
 * hardware device.
 * @see IProperty
 */
public interface IPropertyOperations {

    /**
     * @return a structure of properties in the tree model
     * or <code>null</code> if the model doesn't have any property.
     */
    public IProperties getProperties();

    /**
     * Setting properties values (from the tree model of properties) up
     * to underlying hardware entity, e.g. processor.
     *
     * @param properties the tree model of new property values.
     * @exception is generated when platform problems exists, i.e.
     * hardware device is detached etc. or a property such as clock's
     * speed is outside of the allowed range, etc.
     */
    public void setProperties(IProperties properties) throws PropertyException;

    /**
     * Compares the properties of this model with the given collection
     * of properties.
     * @param properties the properties with which is tested.
     * @return  <code>true</code> if properties have same properties in the model,
     * otherwise <code>false</code>.
     */
    public boolean equalTo(IProperties properties);

    /**
     *  This <code>Exception</code> is thrown when a property raise an exception.
     */
    public class PropertyException extends Exception{
        /**
         * A fixed serialization ID keeps serialized forms of this exception compatible across
         * builds.
         */
        private static final long serialVersionUID = -5643835871642177782L;

        /**
         * Carries only a message and no cause.
         */
        public PropertyException(String text){
             super(text);
         }
     }

}
