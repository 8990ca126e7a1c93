/*
 * Checks the application's lock counting and its two kinds of task groups. The lock count is read
 * from the engine's debugger object, reached through the wrapper. A second session on a C64XP
 * device gives each group two tasks. Action groups are checked for duplicate adds, sync mode,
 * stepping, reset, removal and refusal when the target is disconnected. Synchronous groups are
 * checked for connecting and stepping their tasks together, and an empty group for reporting
 * success.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.ti.debug.engine.IActionGroup;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.internal.engine.Debugger;
import com.ti.xpcom.internal.engine.Native;

/**
 * IApplication.lock(): transactions that hold the debugger's lock until their last holder lets go;
 * createActionGroup() and createSynchronousGroup(): groups of tasks that step, reset and connect
 * together.
 */
class EngineGroupsTest extends SessionTest {

    /**
     * Unwraps the application to the debugger object behind it, so the test can read its lock
     * count directly.
     */
    private Debugger debugger(IApplication application) {
        return Native.of(((IInternalXPCOMWrapper) application).getWrappedObject());
    }

    @Test
    void lockHoldsTheDebuggerUntilTheLastHolderDisposes() {
        IApplication application = server.getApplication();
        Debugger debugger = debugger(application);
        // The debugger counts transactions, not holds. acquire gives inner a second hold without
        // raising the count, so only inner's second dispose drops the count from 2 to 1. A third
        // dispose of inner changes nothing; outer's dispose then brings the count to 0.
        ITransaction outer = application.lock();
        ITransaction inner = application.lock();
        assertEquals(2, debugger.lockCount());
        inner.acquire();
        inner.dispose();
        assertEquals(2, debugger.lockCount());
        inner.dispose();
        assertEquals(1, debugger.lockCount());
        inner.dispose();
        assertEquals(1, debugger.lockCount());
        outer.dispose();
        assertEquals(0, debugger.lockCount());
    }

    @Test
    void actionGroupHoldsEachTaskOnceStepsResetsAndTogglesSyncMode() throws Exception {
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        IActionGroup group = server.getApplication().createActionGroup();
        group.add(session.getDspTask());
        // A task already in the group cannot be added again, and sync mode cannot be enabled while
        // the group holds a single task.
        assertFalse(group.canAdd(Arrays.asList(session.getDspTask())));
        assertFalse(group.canEnableSyncMode());
        group.add(dsp.getDspTask());
        assertEquals(2, group.getCount());
        assertEquals(dsp.getName(), group.getItem(1).getFullPathName());

        group.enableSyncMode(true);
        assertTrue(group.willOperationsBeSynchronous());
        // In sync mode, one step moves the second task's PC to 4, and cpuReset sets both tasks' PC
        // back to 0.
        group.asmStepOver();
        assertEquals(4, dsp.expression.evaluate("PC"));
        group.cpuReset();
        assertEquals(0, session.expression.evaluate("PC"));
        assertEquals(0, dsp.expression.evaluate("PC"));

        group.remove(dsp.getDspTask());
        // A removed task cannot be removed again, and with one task left, operations are no longer
        // synchronous.
        assertFalse(group.canRemove(Arrays.asList(dsp.getDspTask())));
        assertEquals(1, group.getCount());
        assertFalse(group.willOperationsBeSynchronous());

        dsp.target.disconnect();
        IActionGroup disconnected = server.getApplication().createActionGroup();
        disconnected.add(dsp.getDspTask());
        // Each command fails on the disconnected task with a "not connected" message, and none of
        // them moves its PC.
        for (Runnable command : new Runnable[] {disconnected::asmStepInto, disconnected::run, disconnected::cpuReset}) {
            XPCOMException e = assertThrows(XPCOMException.class, command::run);
            assertTrue(e.getMessage().contains("not connected"), e.getMessage());
        }
        assertEquals(0, dsp.expression.evaluate("PC"));
    }

    @Test
    void synchronousGroupStepsAndConnectsItsTasks() throws Exception {
        DebugSession dsp = server.openSession("*", "C64XP");
        ISynchronousGroup group = server.getApplication().createSynchronousGroup();
        group.add(session.getDspTask());
        group.add(dsp.getDspTask());
        CompletableFuture<Boolean> connected = new CompletableFuture<>();
        // targetConnect reports its outcome through the callback, and the future blocks until that
        // outcome arrives.
        group.targetConnect(connected::complete);
        assertTrue(connected.get(10, TimeUnit.SECONDS));
        assertTrue(dsp.target.isConnected());

        long pc = session.expression.evaluate("PC");
        long dspPc = dsp.expression.evaluate("PC");
        group.asmStepInto();
        assertTrue(session.expression.evaluate("PC") > pc);
        assertTrue(dsp.expression.evaluate("PC") > dspPc);

        session.target.disconnect();
        CompletableFuture<Boolean> none = new CompletableFuture<>();
        // An empty group reports true and leaves the session disconnected.
        server.getApplication().createSynchronousGroup().targetConnect(none::complete);
        assertTrue(none.get(10, TimeUnit.SECONDS), "an empty group connects nothing and succeeds");
        assertFalse(session.target.isConnected());
    }
}
