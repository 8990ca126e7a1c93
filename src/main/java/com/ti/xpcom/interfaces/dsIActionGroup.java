/*
 * Lets run control act on a set of processors together. Processors are added or removed as an
 * array with an explicit count, and canAdd and canRemove check those changes first. Run, halt,
 * step and reset then apply to the group. Sync mode can be queried, toggled and enabled, and an
 * event fires when it is disabled.
 */
package com.ti.xpcom.interfaces;

/* dsIActionGroup */
public interface dsIActionGroup extends dsITargetCollection
{

    static public final String DSIACTIONGROUP_IID = "{f726da04-ed6b-42ee-98d2-af31e8cffa31}";

    public void add (long nProcessors, dsITarget[] jProcessors);

    public void remove (long nProcessors, dsITarget[] jProcessors);

    public boolean canAdd (long nProcessors, dsITarget[] jProcessors);

    public boolean canRemove (long nProcessors, dsITarget[] jProcessors);

    public void run ();

    public void halt ();

    public void asmStepInto ();

    public void asmStepOver ();

    public void sourceStepInto ();

    public void sourceStepOver ();

    public void stepOut ();

    public boolean willOperationsBeSynchronous ();

    public boolean canToggleSyncMode ();

    public boolean isSyncModeEnabled ();

    public void enableSyncMode (boolean fEnable);

    public void cpuReset ();

    public dsISimpleEvent onSyncModeDisabled ();

}
