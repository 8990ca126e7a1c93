package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.ISynchronousGroup;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.xpcom.internal.engine.Debugger;
import com.ti.xpcom.internal.engine.Native;

/**
 * IApplication.lock(): transactions that hold the debugger's lock until their last holder lets go;
 * createSynchronousGroup(): a group of tasks that step and connect together.
 */
class EngineGroupsTest extends SessionTest {

    private Debugger debugger(IApplication application) {
        return Native.of(((IInternalXPCOMWrapper) application).getWrappedObject());
    }

    @Test
    void lockHoldsTheDebuggerUntilTheLastHolderDisposes() {
        IApplication application = server.getApplication();
        Debugger debugger = debugger(application);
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
    void locksEndInnermostFirst() {
        IApplication application = server.getApplication();
        ITransaction outer = application.lock();
        ITransaction inner = application.lock();
        IllegalStateException order = assertThrows(IllegalStateException.class, outer::dispose);
        assertEquals("A transaction must end after the ones begun inside it", order.getMessage());
        inner.dispose();
        outer.acquire();
        outer.dispose();
        assertEquals(0, debugger(application).lockCount());
    }

    @Test
    void synchronousGroupStepsAndConnectsItsTasks() throws Exception {
        DebugSession dsp = server.openSession("*", "C64XP");
        ISynchronousGroup group = server.getApplication().createSynchronousGroup();
        group.add(session.getDspTask());
        group.add(dsp.getDspTask());
        CompletableFuture<Boolean> connected = new CompletableFuture<>();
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
        server.getApplication().createSynchronousGroup().targetConnect(none::complete);
        assertTrue(none.get(10, TimeUnit.SECONDS), "an empty group connects nothing and succeeds");
        assertFalse(session.target.isConnected());
    }
}
