package com.ti.xpcom.interfaces;

/* dsIBreakpointManagerEvents */
public interface dsIBreakpointManagerEvents extends nsISupports
{

    
    static public final String DSIBREAKPOINTMANAGEREVENTS_IID = "{bbd503c6-93ab-4cd1-949c-8fbb321e5334}";

    public dsIObjectEvent onBreakpointAdded ();

    public dsIObjectEvent onBreakpointRemoved ();

    public dsIObjectEvent onBreakpointEnabled ();

    public dsIObjectEvent onBreakpointDisabled ();

    public dsIObjectEvent onBreakpointHit ();

    public dsIStringEvent onGroupCreated ();

    public dsIStringEvent onGroupDeleted ();

    public dsIObjectEvent onActionListenerAdded ();

    public dsIObjectEvent onActionListenerRemoved ();

    /**
     * Updates between these two events come as one batch, so listeners can put off redrawing until
     * it finishes.
     */
    public dsISimpleEvent onBatchUpdateStarted ();

    public dsISimpleEvent onBatchUpdateFinished ();
    /* This event should not be generically fired.  Rather it should be fired by
     * a specific subsystem.  For example this event could be fired by the PTRC
     * Device dsIBreakpointManager when a symbol resolves.
     */
    public dsIObjectEvent onSourceFileResolve ();

    public dsISimpleEvent onBeginBreakpointModify ();

    public dsIObjectEvent onBreakpointModified ();

}
