package com.ti.xpcom.interfaces;

/* dsIBreakpoint */
public interface dsIBreakpoint extends dsIImplementationComparable
{

    
    static public final String DSIBREAKPOINT_IID = "{da9b43a9-6e40-4741-94d9-35a54435725a}";

    /**
     * The icon flags are separate bits that can be combined, and getDescriptionBitfield presumably
     * returns such a combination.
     */
    static public final int BREAKPOINT_ICON_ENABLED = 0x00000001;
    
    static public final int BREAKPOINT_ICON_HARDWARE = 0x00000002;
    
    static public final int BREAKPOINT_ICON_INTRUSIVE = 0x00000004;
    
    static public final int BREAKPOINT_ICON_COUNTER = 0x00000008;
    
    static public final int BREAKPOINT_ICON_WATCHPOINT = 0x00000010;
    
    static public final int BREAKPOINT_ICON_READ_WATCHPOINT = 0x00000020;
    
    static public final int BREAKPOINT_ICON_WRITE_WATCHPOINT = 0x00000040;
    
    static public final int BREAKPOINT_ICON_NON_DEFAULT_ACTION = 0x00000080;
    
    static public final int BREAKPOINT_ICON_CONDITIONAL = 0x00000100;
    
    static public final int BREAKPOINT_ICON_UNRESOLVED = 0x00000200;

    /**
     * The type is an index into the breakpoint types listed by the manager.
     */
    public int getType ();
    /* Set the type of the breakpoint (only allows switching between software and
     * hardware).
     */
    public void setType (int eType);

    public boolean getIsEnabled ();

    public boolean getIsSystem ();
    /* Set the Breakpoint to be System breakpoint or not. */
    public void setIsSystem (boolean sbfIsSystem);

    public String getBreakpointGroup ();
    /* Sets the BreakpointGroup */
    public void setBreakpointGroup (String sBreakpointGroup);

    /**
     * Prefer this identifier over getLegacyIdentifier for new code.
     */
    public int getUniqueIdentifier ();

    public boolean getIsIntrusive ();

    public dsIBreakpointProperties getBreakpointProperties ();
    /* Sets the BreakpointProperties */
    public void setBreakpointProperties (dsIBreakpointProperties pBreakpointProperties);

    public String getLogicalCondition ();
    /* Set the condition of the breakpoint */
    public void setLogicalCondition (String sCondition);

    /**
     * This getter returns a boolean, while the matching setter takes a location instead.
     */
    public boolean getPrecisePCBreak ();
    /* Set the Precise PC breakpoint */
    public void setPrecisePCBreak (dsIBreakpointLocation pLoc);

    public dsIBreakpointLocations getLocations ();

    public dsIBreakpoint createClone ();
    /* Set the number of skips on the breakpoint.  Only allowed on the same RTSC that
     * owns the breakpoint.
     */
    public void setLogicalSkipCount (int nSkips);
    /* Get the number of skips on the breakpoint.  Only returns an accurate value
     * on the RTSC that owns it. If the breakpoint is not a logical skip breakpoint
     * it returns 0
     */
    public int getLogicalSkipCount (int[] aOutCountRemaining);
    /* A logical action is a name and an argument.  For example we may wish to
     * track when a breakpoint defined at foo() is hit, which would pass in
     * the name of the property file that contains the breakpoint definition as the
     * argument, but we also want to track when a breakpoint defined by symbol is hit,
     * which would pass in the symbol as the argument.  The logical action is an argument
     * which may be used to transfer this derived data.  You can pass "" to signify
     * that you want to remove the argument.  The type of the logicalAction may
     * be defined by the pActionListener.
     */
    public void setLogicalAction (dsIBreakpointActionParameter pActionParameter, dsIBreakpointActionListener pActionListener);
    /* Determine if we have a logical action. */
    public dsIBreakpointActionListener getLogicalAction (dsIBreakpointActionParameter[] aOutActionParameter);
    /* Compare two breakpoints based on whether or not they are implementationally
     * the same.  Sometimes two breakpoints may share properties, such as location.
     * This comparison tests implementational equivalence instead of using QueryInterface.
     */
    public boolean isEqual (dsIBreakpoint pGoldenBreakpoint);
    /* Get the data for serialization. */
    public String getSerializationData (String[] aOutError);
    /* Set the location at nLocation */
    public void setLocation (int nLocation, dsIBreakpointLocation pLoc);
    /* Is the breakpoint added */
    public boolean getIsAdded ();
    /* Query the last debug state */
    public boolean getInLastDebugState ();
    /* Sets the breakpoint's last debug state. */
    public void setInLastDebugState (boolean bInLastDebugState);
    /* Get the description */
    public int getDescriptionBitfield ();
    /* Get the ID for legacy reasons.  New code should use getUniqueIdentifier()
     */
    public int getLegacyIdentifier ();

}
