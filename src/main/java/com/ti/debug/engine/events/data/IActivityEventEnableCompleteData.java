package com.ti.debug.engine.events.data;

/** Data resulting from {@link IActivityManager} enabling or disabling an event mapped to an activity. */
public interface IActivityEventEnableCompleteData {
    /**
     * Indicates whether the requested action succeeded.
     * 
     * @return True if the enable/disable action succeeded; otherwise false;
     */
    boolean getEnableSuccessStatus();
    
    /**
     * Gets the activity name.
     * 
     * @return Activity name
     */
    String getActivityName();
}
