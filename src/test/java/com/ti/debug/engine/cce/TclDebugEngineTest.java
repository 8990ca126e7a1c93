/*
 * Runs the engine that a Tcl host uses with the shared Application instance cleared, and checks
 * the object counts it reports around configure and deConfigure. While one configuration is
 * active, configure of a different one is refused. A configure of a missing file fails, names the
 * file, and leaves the engine unconfigured.
 */
package com.ti.debug.engine.cce;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IApplication.InitializationException;
import com.ti.debug.engine.impl.Application;

/**
 * The engine as a Tcl host drives it: no polling thread, configure and deconfigure block while
 * they poll for their events on the caller's thread.
 */
class TclDebugEngineTest {
    private static final String CONFIG = "examples/dualcore.ccxml";
    private Field shared;
    private Object before;

    /** A Tcl host runs in its own process; here the engine that other tests share is set aside. */
    @BeforeEach
    void setAsideTheSharedEngine() throws Exception {
        // The static instance field is reached by reflection, and its value is saved before it is
        // cleared so the after hook can put it back; without the restore, later tests in the same
        // JVM would find the field null.
        shared = Application.class.getDeclaredField("instance");
        shared.setAccessible(true);
        before = shared.get(null);
        shared.set(null, null);
    }

    @AfterEach
    void restoreTheSharedEngine() throws Exception {
        shared.set(null, before);
    }

    @Test
    void configuresAndDeconfiguresByPolling() throws Exception {
        TclDebugEngine engine = (TclDebugEngine) TclDebugEngine.createInstance();
        assertSame(engine, TclDebugEngine.createInstance());
        // With false the report gives one count per line, a device count and a target count, both
        // 0 before configure.
        assertEquals("Device 0\nTarget 0\n", engine.getAllocatedObjects(false));

        engine.configure(CONFIG);
        assertTrue(engine.isConfigured());
        assertEquals("Device 1\nTarget 2\n", engine.getAllocatedObjects(false));
        // With true the report also lists each allocated object; here there is one entry per
        // target under the board's name.
        String objects = engine.getAllocatedObjects(true);
        assertTrue(objects.contains(" Standin Probe/CortexA8\n") && objects.contains(" Standin Probe/C64XP\n"), objects);
        assertEquals("Standin Probe", engine.getDspBoards().getItem(0).getName());

        // The engine is still configured here, so a second, different configuration is rejected
        // with a message about compatibility.
        InitializationException other = assertThrows(InitializationException.class, () -> engine.configure("examples/other.ccxml"));
        assertTrue(other.getMessage().contains("not compatible"), other.getMessage());

        engine.deConfigure();
        assertFalse(engine.isConfigured());
        assertEquals("Device 0\nTarget 0\n", engine.getAllocatedObjects(false));
        // After deConfigure the counts drop back to zero, and gc then returns 0.
        assertEquals(0, engine.gc());

        // The message names the missing file, and the failed attempt does not leave the engine
        // marked as configured.
        InitializationException missing = assertThrows(InitializationException.class, () -> engine.configure("examples/missing.ccxml"));
        assertTrue(missing.getMessage().contains("missing.ccxml"), missing.getMessage());
        assertFalse(engine.isConfigured());
    }
}
