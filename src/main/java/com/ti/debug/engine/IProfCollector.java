/*
 * Profile collector connection used to configure and drive profiling. Events are pairs of data
 * type and event name, while ranges and control points are string sets; all three are changed with
 * a short action code such as those in CollectorServerModifyAction. Every method except
 * getErrorStringStack declares the checked CollectorServerException. A configuration can be saved
 * to a file and loaded back.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.IProfCollectorEvents;

public interface IProfCollector extends IServerObject, IProfCollectorEvents
{
    /**
     * Action codes for the modify methods. The values are not contiguous (0 to 2, then 8 and 9),
     * so pass these constants rather than computed numbers; the private constructor keeps the
     * class from being instantiated.
     */
    public static class CollectorServerModifyAction
    {
        public static final short MODIFY_MERGE = (short)0;
        public static final short MODIFY_DELETE = 1;
        public static final short MODIFY_SET = 2;
        public static final short MODIFY_ENABLE = 8;
        public static final short MODIFY_DISABLE = 9;

        private CollectorServerModifyAction()
        {
            // Do nothing
        }
    }

    /**
     * Pair naming a profile event and its data type, with no setters. The public constructor takes
     * the data type first and the event name second.
     */
    public static class ProfileEvent
    {
        private ProfileEvent()
        { // Disallow no parameter constructor
        }

        public ProfileEvent(String strDatatype, String strEventName)
        {
            datatypeName = strDatatype;
            eventName = strEventName;
        }

        public String getEventName()
        {
            return eventName;
        }

        public String getDatatypeName()
        {
            return datatypeName;
        }

        private String datatypeName;
        private String eventName;
    };

    /**
     * Kinds of control point that triggerControlPoint can fire.
     */
    public enum ProfileControlPointType
    {
        RESUME_POINT,
        HALT_POINT,
        EXIT_POINT
    }

    public int getCollectorStatus() throws IProfCollectorServer.CollectorServerException;

    public IProfProperties getProperties() throws IProfCollectorServer.CollectorServerException;

    public void enableProfiling(boolean enable) throws IProfCollectorServer.CollectorServerException;

    public void endProfiling() throws IProfCollectorServer.CollectorServerException;

    /**
     * Checks a whole candidate event array, rather than single events.
     */
    public boolean isProfileEventSetValid(ProfileEvent events[]) throws IProfCollectorServer.CollectorServerException;

    public ProfileEvent[] getProfileEvents() throws IProfCollectorServer.CollectorServerException;

    public void modifyProfileEvents(short modifyAction, ProfileEvent[] events)
                                        throws IProfCollectorServer.CollectorServerException;

    public String[] getProfileRanges(String strProfileEvent) throws IProfCollectorServer.CollectorServerException;

    /**
     * The argument order differs from the other modify methods: the range name comes first and the
     * action code second.
     */
    public void modifyProfileRanges(String strProfileRange, 
                                    short modifyAction, 
                                    String[] symbolEventSet) throws IProfCollectorServer.CollectorServerException;

    public String[] getControlPoints() throws IProfCollectorServer.CollectorServerException;

    public void modifyControlPoints(short modifyAction, String[] eventControlPoints)
                                         throws IProfCollectorServer.CollectorServerException;

    public void saveProfileConfiguration(String fileName) throws IProfCollectorServer.CollectorServerException;

    public void loadProfileConfiguration(String fileName) throws IProfCollectorServer.CollectorServerException;

    public void triggerControlPoint(ProfileControlPointType profileControlPointType)
                                         throws IProfCollectorServer.CollectorServerException;

    /**
     * This is the only collector method with no checked exception, so it can still be called after
     * another call has thrown.
     */
    public String[] getErrorStringStack();
}
