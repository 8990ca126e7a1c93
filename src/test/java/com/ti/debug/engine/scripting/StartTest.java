/*
 * Tests starting and running sessions on the server and session from the base class: opening by
 * exact name, by pattern, by CPU name or by numbers, the facts a session reads from its
 * configuration, the script timeout, connecting, target options, terminating, and the server's
 * event listeners. Opening a CPU that already has a session gives back the same object. Ending the
 * last session unregisters the server until another open.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

class StartTest extends SessionTest {

    @Test
    void opensSessionsByNamePatternBoardAndIsa() throws Exception {
        assertEquals("Standin Probe/CortexA8", session.getName());
        // An exact name, a pattern matching one CPU, or no arguments all return the existing
        // session object.
        assertSame(session, server.openSession("Standin Probe/CortexA8"));
        assertSame(session, server.openSession("Standin.*A8"));
        assertSame(session, server.openSession());
        DebugSession dsp = server.openSession("*", "C64XP");
        assertEquals("Standin Probe/C64XP", dsp.getName());
        // The four-number form reaches the same C64XP session.
        assertSame(dsp, server.openSession(0x64, 0, 0, 0));
        ScriptingException none = assertThrows(ScriptingException.class, () -> server.openSession("NoSuchCpu"));
        assertEquals(4003, none.getErrorID());
        // ".*" fits both CPU names, and this open also throws.
        assertThrows(ScriptingException.class, () -> server.openSession(".*"));
    }

    @Test
    void sessionFactsComeFromTheConfiguration() throws Exception {
        assertEquals("Standin Probe", session.getBoardName());
        assertEquals("CortexA8", session.getCPUName());
        assertEquals(470, session.getFamily());
        assertEquals(0x0C, session.getMajorISA());
        assertEquals("DUALCORE", session.getPartnum());
        assertTrue(session.getConfig().endsWith(CONFIG));
    }

    @Test
    void scriptTimeoutOverridesTheEnvironmentUntilReset() {
        // With no value of its own the session uses the environment's timeout; any negative value
        // is stored as -1, and reset goes back to the environment's value.
        assertEquals(ScriptingEnvironment.instance().getScriptTimeout(), session.getScriptTimeout());
        session.setScriptTimeout(500);
        assertEquals(500, session.getScriptTimeout());
        session.setScriptTimeout(-7);
        assertEquals(-1, session.getScriptTimeout());
        session.resetScriptTimeout();
        assertEquals(ScriptingEnvironment.instance().getScriptTimeout(), session.getScriptTimeout());
    }

    @Test
    void connectsAndDisconnects() throws Exception {
        assertTrue(session.target.isConnected());
        session.target.disconnect();
        assertFalse(session.target.isConnected());
        session.target.connect();
        assertTrue(session.target.isConnected());

        List<Boolean> told = new ArrayList<>();
        // The target is already connected, so the callback is called at once with true; the cancel
        // that follows adds no second call.
        session.getDspTask().getTargetConnection().targetConnect(told::add).cancel();
        assertEquals(List.of(true), told, "a request already met is told once, even when cancelled");
    }

    @Test
    void optionsReadAndWriteTheTargetsDebugProperties() throws Exception {
        assertFalse(session.options.getBoolean("AutoRunToLabelOnRestart"));
        session.options.setBoolean("AutoRunToLabelOnRestart", true);
        assertTrue(session.options.getBoolean("AutoRunToLabelOnRestart"));
        // Set back to false, so the target is left as it was found.
        session.options.setBoolean("AutoRunToLabelOnRestart", false);
        ScriptingException missing = assertThrows(ScriptingException.class, () -> session.options.getBoolean("NoSuchOption"));
        assertEquals(DebugserverError.OPTION_ERROR, missing.getErrorID());
    }

    @Test
    void lastSessionEndingUnloadsTheServerAndALaterOpenStartsAfresh() throws Exception {
        String name = session.getName();
        // Ending the only session leaves a count of 0 and unregisters the server; opening again on
        // the same object registers it once more.
        session.terminate();
        assertEquals(0, server.getSessionCount());
        assertFalse(ScriptingEnvironment.instance().isRegistered("DebugServer.1"));
        // The field is reassigned, so the rest of the test uses the new session.
        session = server.openSession(name);
        assertEquals(name, session.getName());
        assertTrue(ScriptingEnvironment.instance().isRegistered("DebugServer.1"));
    }

    @Test
    void terminatingASessionWakesACommandWaitingOnIt() throws Exception {
        ScriptingException[] failure = new ScriptingException[1];
        // run blocks on this thread; its ScriptingException is stored in the array so the test
        // thread can check it after join.
        Thread runner = new Thread(() -> {
            try {
                session.target.run();
            } catch (ScriptingException e) {
                failure[0] = e;
            }
        });
        runner.start();
        // Waits until the target leaves the halted state, so terminate comes while run is still
        // waiting.
        while (session.target.isHalted()) {
            Thread.sleep(10);
        }
        session.terminate();
        runner.join(10000);
        // The waiting run is woken with error 4002; join waits at most 10 seconds.
        assertEquals(4002, failure[0].getErrorID());
    }

    @Test
    void listenersHearTheServerAndSessionsStartAndStop() throws Exception {
        java.util.List<String> heard = new java.util.ArrayList<>();
        IDebugServerEventListener listener = new IDebugServerEventListener() {
            public void onServerStarting(DebugServer s) { heard.add("starting"); }
            public void onServerStarted(DebugServer s) { heard.add("started"); }
            public void onServerStopping(DebugServer s) { heard.add("stopping"); }
            public void onServerStopped(DebugServer s) { heard.add("stopped"); }
            public void onSessionOpening(String connection, String device) { heard.add("opening " + device); }
            public void onSessionOpened(DebugSession s) { heard.add("opened"); }
            public void onSessionTerminating(DebugSession s) { heard.add("terminating"); }
            public void onSessionTerminated(DebugSession s) { heard.add("terminated"); }
            public boolean isSafeToStart(DebugSession s) { heard.add("safe to start"); return true; }
            public boolean isSafeToTerminate(DebugSession s) { return true; }
        };
        server.addListener(listener);
        try {
            session.terminate();
            session = server.openSession("*", "CortexA8");
        } finally {
            server.removeListener(listener);
        }
        // The order seen: the session ends, the server stops because no session is left, then the
        // reopen starts the server and opens the session; isSafeToStart is asked last.
        assertEquals(java.util.Arrays.asList("terminating", "terminated", "stopping", "stopped", "starting", "started",
                "opening Standin Probe/CortexA8", "opened", "safe to start"), heard);
    }
}
