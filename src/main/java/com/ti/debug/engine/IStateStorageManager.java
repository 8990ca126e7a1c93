package com.ti.debug.engine;

import com.ti.debug.engine.events.IStateStorageEvents;

/**
 * State storage interface - similar to the interface for trace. This is to give a more top-level view of the entire state storage system. Features are to
 * enable/disable, reset, read etc. State storage is single core, so Processor is not represented here. Also, no processor files need to be read in order
 * to quickly display the state storage table.
 */
public interface IStateStorageManager extends IServerObject, IStateStorageEvents
{
    /**
     * This holds immutable metadata for one state storage field. The type should be one of the
     * Type_ constants, which are 0 to 3.
     */
    public static class FieldInfo
    {
        /** field address */
        public static final short Type_ADDRESS   = 0;
        /** field data */
        public static final short Type_DATA      = 1;
        /** field control */
        public static final short Type_CONTROL   = 2;
        /** field others such as cycle count etc */
        public static final short Type_OTHER     = 3;

        /**
         * Fields are set only in the constructor, so an instance never changes after it is built.
         */
        private String            name;
        private short             type;
        private long              bitSize;

        /**
         * Arguments are stored without validation, so a null name or an out-of-range type is kept
         * as given.
         */
        public FieldInfo(String name, short type, long bitSize)
        {
            this.name = name;
            this.type = type;
            this.bitSize = bitSize;
        }

        public String getName()
        {
            return name;
        }

        public short getType()
        {
            return type;
        }

        public long getBitSize()
        {
            return bitSize;
        }
    }

    /**
     * This holds a configuration parameter's name and its allowed values, formatted as strings.
     */
    public static class ConfigInfo
    {
        private String   name;
        /**
         * The array is stored and returned by reference, so changes made by a caller are visible
         * through this object.
         */
        private String[] allowedValues;

        /**
         * The array is not copied here.
         */
        public ConfigInfo(String name, String[] allowedValues)
        {
            this.name = name;
            this.allowedValues = allowedValues;
        }

        public String getName()
        {
            return name;
        }

        /**
         * This returns the internal array itself, not a copy.
         */
        public String[] getAllowedValues()
        {
            return allowedValues;
        }
    }

    /**
     * Reports the current state storage status
     * 
     * @return boolean indicating if state storage is currently enabled
     */
    boolean isEnabled();

    /**
     * Enables collecting state storage data on the next run session.
     */
    void enable();

    /**
     * Disables collecting state storage data on the next run session. If already disabled, no action.
     */
    void disable();

    /**
     * Resets the current state collected by a "full reset", of the collection registers as well as host memory.
     */
    void reset();

    /**
     * Free the allocated buffer. Does nothing if all ready freed.
     */
    void releaseBuffer();

    /**
     * Returns the number of configuration parameters
     * 
     * @return number of configuration parameters
     */
    int getNumberOfConfigs();

    /**
     * Returns the number of fields
     * 
     * @return number of fields
     */
    int getNumberOfFields();

    /**
     * Given an index into the configuration information, return that configuration information -- the name, as well as the allowed values. The allowed
     * values are their formatted value as a string.
     * 
     * @param index
     * @return ConfigInfo
     */
    ConfigInfo getConfigInfo(int index);

    /**
     * Given an index into the field information, returns an object with information on that field -- what portion of the monitoring it is for. Includes
     * the field name, for display, as well as it's size.
     * 
     * @param index
     * @return FieldInfo
     */
    FieldInfo getFieldInfo(int index);

    /**
     * Get the current config. e.g 0.
     * 
     * @param index value is to get stored
     * @return value
     */
    int getConfigValue(int index);

    /**
     * Sets the config. e.g. 0.
     * 
     * @param index value is to set
     * @param value
     */
    void setConfigValue(int index, int value);
}
