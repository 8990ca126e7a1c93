/*
 * Tests the shared TraceManager singleton. Printing and option checks go through whatever
 * controller a caller installs, and listeners hear trace output only while registered. Server
 * objects are counted per class from registered creation until registered disposal. Because
 * INSTANCE keeps its controller and counts across tests, clear removes both after each one.
 */
package com.ti.debug.engine.tracing;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IServerObject;
import com.ti.debug.engine.framework.Disposable;

/** TraceManager driven by a caller's controller, and its server-object leak counts. */
class TraceManagerTest {

    /** A caller's server objects of two kinds. */
    static class Memory extends Disposable implements IServerObject {
        /**
         * Returns itself, so each test object stands for its own server object.
         */
        public IServerObject resolve() {
            return this;
        }
    }

    /**
     * A second class, so the counts split by class name.
     */
    static class Register extends Memory {
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @AfterEach
    void clear() {
        // Without this reset the next test would inherit this test's controller and leftover
        // counts.
        TraceManager.INSTANCE.setController(null);
        TraceManager.INSTANCE.disposeAll(null);
    }

    @Test
    void printsThroughTheCallersControllerAndChecksItsOptions() {
        TraceManager trace = TraceManager.INSTANCE;
        assertFalse(trace.isOptionEnabled(ITraceOptions.TRACE__COM_CALLS));
        // With no controller installed, print throws NullPointerException instead of dropping the
        // text.
        assertThrows(NullPointerException.class, () -> trace.print("lost"));
        Set<String> enabled = new HashSet<>(Arrays.asList(ITraceOptions.TRACE__COM_CALLS));
        trace.setController(new ITraceController() {
            public boolean isOptionEnabled(String optionName) {
                return enabled.contains(optionName);
            }

            // Every call wraps the same buffer, so text from separate prints collects in one
            // place.
            public PrintStream getTraceStream() {
                return new PrintStream(out, true);
            }
        });
        assertTrue(trace.isOptionEnabled(ITraceOptions.TRACE__COM_CALLS));
        assertFalse(trace.isOptionEnabled(ITraceOptions.TRACE__POLL_INTERVAL));
        trace.print("run ");
        trace.println("halted");
        trace.print("pc=0x10");
        // print adds nothing and println adds the platform line separator: "run " + "halted" +
        // separator + "pc=0x10".
        assertEquals("run halted" + System.lineSeparator() + "pc=0x10", out.toString());

        List<String> heard = new ArrayList<>();
        ITraceListener listener = heard::add;
        trace.getTraceNotifier().addTraceListener(listener);
        assertTrue(trace.getTraceNotifier().anyListenersRegistered());
        trace.getTraceNotifier().fireTraceOutput("step");
        trace.getTraceNotifier().removeTraceListener(listener);
        // After removal the listener hears nothing, so only "step" was recorded.
        trace.getTraceNotifier().fireTraceOutput("lost");
        assertEquals(Arrays.asList("step"), heard);
    }

    @Test
    void countsServerObjectsCreatedAndNotDisposed() {
        TraceManager trace = TraceManager.INSTANCE;
        Memory a = new Memory();
        Memory b = new Memory();
        Register r = new Register();
        // The registering call sits two lines below, inside the loop, and the verbose origins must
        // name that line.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 2;
        for (IServerObject object : new IServerObject[] {a, b, r}) {
            trace.registerServerObjectCreation(object);
        }
        // Compared as sets so the check does not depend on the dump's class order: two Memory
        // objects and one Register.
        assertEquals(new HashSet<>(Arrays.asList(Memory.class.getName() + " = 2", Register.class.getName() + " = 1")),
                new HashSet<>(Arrays.asList(trace.dumpServerObjectCounts().split("\n"))));
        // The plain dump has one line per undisposed object.
        assertEquals(3, trace.dumpServerObjectOrigins(false).split("\n").length);
        assertTrue(trace.dumpServerObjectOrigins(true).contains("|-TraceManagerTest.java, line " + line + " {"
                + getClass().getName() + "::countsServerObjectsCreatedAndNotDisposed})"), "the caller's frame, indented");

        trace.registerServerObjectDisposal(a);
        trace.registerServerObjectDisposal(r);
        // Disposing a and r leaves only b.
        assertEquals(Memory.class.getName() + " = 1\n", trace.dumpServerObjectCounts());
        // disposeAll clears what remains, leaving an empty dump.
        trace.disposeAll(null);
        assertEquals("", trace.dumpServerObjectCounts());
    }
}
