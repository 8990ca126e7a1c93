/*
 * Describes a group of DSP tasks. Tasks can be added or removed singly or in bulk, with checks for
 * bulk changes. The whole group is then driven with run, halt, step, reset, connect and disconnect
 * calls. A synchronous mode can be checked, toggled and observed through an event.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.Collection;

public interface IActionGroup extends IDspTasks {
	void add(IDspTask task);

	void remove(IDspTask task);

	void add(Collection<IDspTask> tasks);

	void remove(Collection<IDspTask> tasks);

	boolean canAdd(Collection<IDspTask> tasks);

	boolean canRemove(Collection<IDspTask> tasks);

	void run();

	void halt();

	void asmStepInto();

	void asmStepOver();

	void sourceStepInto();

	void sourceStepOver();

	void stepOut();

	void stepInto();

	void stepOver();

	/**
	 * Connect and disconnect take a listener and return an ICancelable for the operation they
	 * start.
	 */
	ICancelable targetConnect(IBooleanEventListener listener);

	ICancelable targetDisconnect(ISimpleEventListener listener);

	void cpuReset();

	boolean willOperationsBeSynchronous();

	boolean canEnableSyncMode();

	boolean isSyncModeEnabled();

	void enableSyncMode(boolean enable);

	ISimpleEvent onSyncModeDisabled();

}
