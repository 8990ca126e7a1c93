package com.ti.debug.engine.events.data;

/** Data resulting from {@link IActivityManager} enabling or disabling an activity. */
public interface IActivityEnableCompleteData {
    /**
     * Gets the action request issued to the activity.
     * 
     * @return True if the activity is currently enabled after executing the method; false if it is currently disabled.
     */
    boolean getEnabled();

    /**
     * Describes reason, if any, for getEnabled() to return false when the action as specified by the user was to enable
     * the activity.
     * 
     * @return Empty if there is no reason; otherwise, occasionally describes reason for the enable action to fail.
     */
    String getReason();

    /**
     * Gets the corresponding IActivity or more typically, IActivityAction object enabled.
     * 
     * @return The object that was enabled or disabled.
     */
    Object getSource();
}
