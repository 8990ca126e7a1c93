package com.ti.debug.engine;

/**
 * The interface is a general way for the engine/UI to query software registers which might be useful for driving the debug experience. TBD on if zero is
 * the default, or if in this new multi-driver world this should be specified outside of driver configuration, but right now it should be assumed that the
 * defaults are specific to this application and do not restore registers to their power-on-reset values.
 */
public interface IRouterSystemFeature extends IServerObject
{
    /**
     * These values say when a feature may be used, depending on whether its own driver is
     * connected.
     */
    public enum FeatureAvailabilityRequirements
    {
        /**
         * The feature can be used at any time
         */
        NO_REQUIREMENT,
        /**
         * The feature is not supported, in this case the feature should be hidden use this value if a feature is hidden
         */
        FEATURE_NOT_SUPPORTED,
        /**
         * The feature should be hidden until a driver for the device is connected this is the default value for driver commands
         * <p/>
         * use this value if a feature is grayed out
         */
        REQUIRES_DRIVER_CONNNECTED,
        /**
         * The feature should be hidden if a driver for the device is connected this is the default value for non driver commands
         */
        REQUIRES_DRIVER_DISCONNECTED
    }

    /**
     * These values say whether other targets' drivers must be disconnected before this item can be
     * set.
     */
    public enum OtherTargetsRequirements
    {
        /**
         * This item can be set if other target are connected or disconnected
         */
        NO_REQUIREMENT,

        /**
         * This isn't supported -- will likely never be used because if unsupported feature availability should be set to not supported, not included in
         * this enumeration
         */
        FEATURE_NOT_SUPPORTED,

        /**
         * This item can only be set if ALL other target are disconnected
         */
        REQUIRES_ALL_DRIVERS_DISCONNECTED,
    }

    /**
     * Gets the revison of this file
     * 
     * @return the current revision
     */
    long getRevision();

    /**
     *  Get this register's name.
     * 
     * @return This register's name.
     */
    String getName();

    /**
     * Get the register's tooltip.
     * 
     * @return The tooltip for this register.
     */
    String getToolTip();

    /**
     * Is this registers selectable by the user
     * <p/>
     * This must be true if this is the feature register for a boot function or state manager function
     * <p/>
     * When true there is no requirement for readbacks
     * 
     * @return the feature availability requirement
     */
    FeatureAvailabilityRequirements getFeatureAvailablilty();

    /**
     * Does this property require other active target(s) to be disconnected to work?
     * <p/>
     * This is usually required if you need reset.
     * <p/>
     * This is required to be FEATURE_NOT_SUPPORTED if this is the feature register for a boot/state manager function which doesn't support multicore/multi
     * driver
     * 
     * @return the other targets requirement
     */
    OtherTargetsRequirements getRequiresOthersDisconnected();

    /**
     * Best to handle this value as a string, but generically speaking this value is Readable/writable.
     * 
     * @return value
     */
    boolean getValue();

    /** 
     * Sets the value.
     * 
     * @param value e.g 0.
     */
    void setValue(boolean value);
}
