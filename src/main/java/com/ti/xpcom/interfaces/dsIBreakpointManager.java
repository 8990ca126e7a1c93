package com.ti.xpcom.interfaces;

/* dsIBreakpointManager */
public interface dsIBreakpointManager extends nsISupports
{

    
    static public final String DSIBREAKPOINTMANAGER_IID = "{3cc9b33b-3b95-4cbe-9dec-61eeb2900750}";

    /**
     * These three states are the possible filter values for selecting breakpoints.
     */
    static public final int BKPT_ENABLED = 0;
    
    static public final int BKPT_DISABLED = 1;
    
    static public final int BKPT_ENABLED_OR_DISABLED = 2;

    public dsIBreakpointActionListeners getActionListeners ();

    public int getNumBreakpointTypes ();

    public String breakpointType (int nIndex);
    /* Creates a breakpoint location */
    public dsIBreakpointLocation createLocation ();
    /* Creates a breakpoint based upon the eType defined. */
    public dsIBreakpoint createBreakpoint (int eType);
    /* Add Breakpoint */
    public void add (dsIBreakpoint pBreakpoint);
    /* Enable Breakpoint */
    public dsIBreakpointException enable (dsIBreakpoint pBreakpoint);
    /* Add and Enable Breakpoint. This will attempt to add and enable the breakpoint
     * in as few discrete operations as possible. Attempting to call addBreakpoint
     * and enableBreakpoint typically results in drawing the breakpoint twice,
     * becoming enabled in between drawings.
     */
    public dsIBreakpointException addAndEnable (dsIBreakpoint pBreakpoint);
    /* Add and Place in Last Debug State. This will attempt to add
     * and enable the breakpoint in as few discrete operations as possible. Attempting
     * to call addBreakpoint and placeInLastDebugState results in drawing the
     * breakpoint twice, becoming enabled in between drawings.
     */
    public void addAndPlaceInLastDebugState (dsIBreakpoint pBreakpoint);
    /* Disable Breakpoint */
    public dsIBreakpointException disable (dsIBreakpoint pBreakpoint);
    /* Remove Breakpoint */
    public void remove (dsIBreakpoint pBreakpoint);

    /**
     * Breakpoint properties are changed through this method rather than on the breakpoint
     * directly, and the result is the same exception object as for enable.
     */
    public dsIBreakpointException modify (dsIBreakpoint pBreakpoint, dsIBreakpointProperties pBreakpointProperties);
    /* Get Number of Groups */
    public int numGroups ();
    /* Get Group Name */
    public String group (int slIndex);
    /* This function creates a new BreakpointGroup within CCStudio. This is used
     * by functions ending in
     * GroupName, meaning you may specify a group name, and CCS will attempt to
     * get the appropriate target collection from that name. If the groupname
     * does not exist, CCS will default to either the main proscessor or all processors
     * active at the time of the call, depending on the function implementation.
     */
    public void createGroup (String sGroupName);
    /* This function deletes the breakpoint group within CCStudio. */
    public void deleteGroup (String sGroupName);
    /* Get Breakpoints */
    public dsIBreakpoints getBreakpoints (int eState);

    /**
     * The eState argument chooses which breakpoints are returned by their state.
     */
    public dsIBreakpoints getBreakpointsByLocation (int eState, dsIBreakpointLocation pLocation);

    public dsIBreakpoints getUserBreakpoints (int eState);
    /* The sFileName is the file the configuration is saved to. */
    public String saveConfiguration (String sFileName);
    /* Use this to apply a saved breakpoint configuration. This will return a string
     * contained the applied breakpoint configuration. If the parameter of the
     * call, any flags sent in by the user, do not directly reference a real breakpoint
     * this is okay, and your string may be empty. If you did any work with deferred/future
     * breakpoints, you must use the returned string to make the
     * appropriate user symbolic confiuguration update.  If your user supplied
     * breakpoints resolved immediately, the states of the configuration don't
     * matter, and the injected breakpoints should be in those states already.
     */
    public String restoreConfiguration (String sFileName);
    /* Checks to see whether a breakpoint type is capable of handling a precise
     * location. A software breakpoint cannot handle a breakpoint set at a location
     * such as 0x1001 in a program ordered and byte addressed 16 bit
     * dsp. If you needed an accurate location you would
     * have to use a hardware breakpoint at 0x2002. This can be determined
     * generically by the behavior of the breakpoint.
     */
    public boolean capablePrecisePCBreak (int eType);
    /* Create Breakpoint From String. This is useful for splitting a simple user "string" like
     * pollperiod, into breakpoints that are more locative in nature. The logical
     * action done when a hardware breakpoint is hit is above, and thus
     * the counter can be maintained in known host state. Otherwise this functionality
     * may be very difficult to implement sharing breakpoint resources with
     * RTSC. Returns the user readable string in the case of a failure to create
     * the breakpoint. Typically means the breakpoint could not be resolved.
     */
    public dsIBreakpoint createBreakpointFromString (String sStringBreakpoint, String[] aOutMessage);
    /* The user function allowUserToModify allows the breakpoint to be queried
     * for whether the user may preform a modify action or not. The concept of
     * this function is that CCS might restrict the way breakpoints are inspected
     * inside the U/I or not allow it.
     */
    public boolean allowUserToModify (int eType);
    /* Check to see if the breakpoint is hardware as defined in breakpointtypes.xml */
    public boolean isHardware (int eType);
    /* Forces Source Files to Resolve */
    public void forceSourceFileResolve ();

    /**
     * While this is true, hitting a breakpoint does not change the debug state.
     */
    public boolean getSkipBreakpoints ();
    /* Set the Breakpointmanager to skip breakpoints. Skip breakpoints means that
     * breakpoints will have no effect on Debug State until this is set to false.
     * Not all targets maintain globally accurate skip states all of the time.
     */
    public dsIBreakpointException setSkipBreakpoints (boolean sbfSkipBreakpoints);
    /* Determines whether the current configuration of the client will allow the
     * user to skip breakpoints.
     */
    public boolean allowUserToSkipBreakpoints ();

    public dsIBreakpointException resetCounter (dsIBreakpoint pBreakpoint);

}
