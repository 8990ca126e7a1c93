package com.ti.debug.engine;

import com.ti.debug.engine.events.IProfPropertiesEvent;

/**
 * To expose the different properties of the data type, both in CCS UI and for batch or scripting, define a property interface.
 * 
 * <p>
 * The property interface has the child nodes with their keys and actual values. Any property update on child node results in update on parent node, which
 * ends in a new tree. The existing tree handle becomes invalid. Any UI built on this interface should refresh itself by querying a new tree (to be
 * precise, a new tree handle). The refresh should not be coded to leverage the event because it might miss the update if it does not have the new tree
 * handle. However, depending on how the property server implements the interface, the refresh maybe triggered by the event or by user input or both.
 * </p>
 * 
 */
public interface IProfProperties extends IServerObject, IProfPropertiesEvent
{
    /**
     * @param name the property/action key
     * @param type the type of value to be set refer to Available Types ( in the PropertyInfoType )
     * @return the values of the property top to bottom.
     * @exception ProfPropertiesException PROP_CHILD_NODES Allows to set the parent and obtain all the child nodes e.g. when creating conditional stream
     *                stall reason the property name is ( read_property(ProfContainerStreamableData) , PROP_CHILD_NODES) will result in the values "Idle
     *                ", "Custom", "Custom 1"... etc PROP_VALUE Allows to set the leaf node and read the value e.g. when creating simple stream stall
     *                reason the property name is ( read_property("Bus Stall") , PROP_VALUE) will result in the current value of this particular bus stall.
     */
    PropertyKeyValuePair[] readProperty(String name, short type) throws ProfPropertiesException;

    /**
     * @param name the property name
     * @param type the type of value to be set refer to Available Types ( in the PropertyInfoType )
     * @param newValue the values of the property change.
     * @exception ProfPropertiesException PROP_CHILD_NODES Allows to read a property children. PROP_VALUE Allows to read the value of a leaf. PROP_TYPE
     *                Allows to read the NodeType. PROP_DESCRIPTION Allows to read the description of the node to assist in UI. PROP_VALIDVALUE Allows to
     *                read if the value is Valid upon an error, throws an ErrorString. The errors for ProfProperties interface include, read and write
     *                access errors, property key errors, etc.
     */
    void setProperty(String name, short type, PropertyKeyValuePair[] newValue) throws ProfPropertiesException;

    /**
     * @param actionName
     * @param transmissions
     * @return the count of actions available per transmission associated with the action name.
     */
    int propertyActionCount(String actionName, int transmissions);

    /**
     * @param actionName
     * @param actionIndex
     * @param transmission
     * @return the name of the action for the current index
     */
    String readPropertyAction(String actionName, int actionIndex, int transmission);

    // Definitions of PropertyInfoType
    static class PropertyInfoType
    {
        /**
         * The private constructor means the class only holds constants and is never instantiated.
         */
        private PropertyInfoType()
        {
        }

        /**
         * Allows to set the parent and obtain all the child nodes
         */
        public static final short PROP_CHILD_NODES      = 0;

        /**
         * Allows to read the value of a leaf
         */
        public static final short PROP_VALUE            = 8;

        /**
         * Allows to read the NodeType
         */
        public static final short PROP_TYPE             = 9;

        /**
         * Allows to read the description of the node to assist UI
         */
        public static final short PROP_DESCRIPTION      = 10;

        /**
         * Allows to read if the value is valid
         */
        public static final short PROP_VALIDVALUE       = 11;

        /**
         * @param type
         * @return true if one of the above properties
         */
        public final static boolean IsValidType(short type)
        {
            // Valid types are 0 plus the contiguous range 8 to 11, so a type of 1 through 7 is
            // rejected. A new type added outside 8..11 also needs this check widened.
            return (type == PROP_CHILD_NODES) ? true : (type >= PROP_VALUE) && (type <= PROP_VALIDVALUE);
        }

    };

    /**
     * The class holds the key value pairs information
     */
    static class PropertyKeyValuePair
    {
        /**
         * The package-private no-argument constructor leaves both fields null, unlike the public
         * constructor, which never stores a null key.
         */
        PropertyKeyValuePair()
        {
        }

        /**
         * The contructor for the class
         * 
         * @param strPropertyKeyName
         * @param strPropertyValue
         */
        public PropertyKeyValuePair(String strPropertyKeyName, String strPropertyValue)
        {
            // A null key name is stored as an empty string, so getPropertyKeyName returns non-null
            // after this constructor. The value is stored as given and may be null.
            if (strPropertyKeyName != null)
            {
                this.strKeyName = strPropertyKeyName;
            }
            else
            {
                this.strKeyName = "";
            }
            this.strValue = strPropertyValue;
        }

        /** The strKeyName that defines the key name */
        public void setPropertyKeyName(String strKeyName)
        {
            // Unlike the constructor, this setter stores null as given, so the key name can become
            // null afterwards.
            this.strKeyName = strKeyName;
        }

        /** Gets the property key name */
        public String getPropertyKeyName()
        {
            return this.strKeyName;
        }

        /** Function that sets the property value */
        public void setPropertyValue(String strValue)
        {
            this.strValue = strValue;
        }

        /** The property value */
        public String getPropertyValue()
        {
            return this.strValue;
        }

        /** Key Name */
        private String strKeyName;

        /** Value for the key name */
        private String strValue;
    };

    /**
     * The Exception that is going to be implemented by the interface
     */
    static class ProfPropertiesException extends Exception
    {
        /**
         * A fixed serialVersionUID keeps serialized exceptions readable across builds.
         */
        private static final long serialVersionUID = -5062788438671943608L;

        public ProfPropertiesException(String message)
        {
            super(message);

        }
    }
}
