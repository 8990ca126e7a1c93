package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.xpcom.internal.engine.Debugger;
import com.ti.xpcom.internal.engine.Native;

/** IApplication.lock(): transactions that hold the debugger's lock until their last holder lets go. */
class EngineLockTest extends SessionTest {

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
}
