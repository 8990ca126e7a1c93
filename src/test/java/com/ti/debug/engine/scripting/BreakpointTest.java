/*
 * Exercises the session's breakpoint API against the debugger's breakpoint manager. Breakpoints
 * are added by address, by expression, by source line or from a filled property set. Each is then
 * looked up among the manager's user breakpoints by the integer ID that add returns. Source lines
 * and symbols resolve only once the example program is loaded, so the tests that use them load it
 * first; running the target then checks that the halt address matches. The rest covers removal,
 * save and reload, global breakpoints and the error each mistake produces.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointLocationProperty;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpoints;

class BreakpointTest extends SessionTest {
    static final String PROGRAM = "examples/program/program.out";

    private IBreakpointManager manager() {
        return session.getDspTask().getBreakpointManager();
    }

    private IBreakpoints all() {
        // The argument 2 is passed as it stands; the tests count on the result holding every
        // breakpoint they added, of both types.
        return manager().getUserBreakpoints(2);
    }

    /**
     * Linear search by identifier over the current list; it returns null once a breakpoint is
     * gone, which removesOneOrAll relies on.
     */
    private IBreakpoint byId(int id) {
        IBreakpoints breakpoints = all();
        for (int i = 0; i < breakpoints.getCount(); i++) {
            if (breakpoints.getItem(i).getIdentifier() == id) {
                return breakpoints.getItem(i);
            }
        }
        return null;
    }

    private static IBreakpointLocation location(IBreakpoint breakpoint) {
        // Takes the location from the breakpoint's first property; if that property is not a
        // location, the cast throws ClassCastException.
        return ((IBreakpointLocationProperty) breakpoint.getProperties().getItem(0)).getValue();
    }

    @Test
    void addsByAddressExpressionAndSourceLine() throws Exception {
        session.memory.loadProgram(PROGRAM);
        int byAddress = session.breakpoint.add(0x1000L);
        int byExpression = session.breakpoint.add("0x2000");
        int bySource = session.breakpoint.add("main.c", 32);

        assertEquals(0x1000L, location(byId(byAddress)).getAddressLocation());
        assertTrue(byId(byAddress).isEnabled());
        IBreakpointLocation symbolic = location(byId(byExpression));
        assertEquals("0x2000", symbolic.getSymbolicLocation());
        // An expression location keeps its text and also resolves to an address, here 0x2000.
        assertEquals(0x2000L, symbolic.getAddressLocation());
        IBreakpointLocation source = location(byId(bySource));
        assertTrue(source.isSourceBased());
        // getSourceLocation returns the file name and writes the line into the one-element array
        // passed in.
        int[] line = new int[1];
        assertEquals("main.c", source.getSourceLocation(line));
        assertEquals(32, line[0]);
        assertEquals(0x8084L, source.getAddressLocation()); // the first address of line 32
        assertEquals(3, all().getCount());

        session.target.run();
        assertEquals(0x8084L, session.memory.readRegister("PC"));
    }

    @Test
    void aGelCallAsLocationIsEvaluatedButGivesNoAddress() throws Exception {
        // A GEL call is accepted as text but yields no address, so add fails and leaves no
        // breakpoint behind, as the count of 0 below confirms.
        ScriptingException added = assertThrows(ScriptingException.class, () -> session.breakpoint.add("GEL_MapReset()"));
        assertEquals("Cannot create symbolic breakpoint at GEL_MapReset()", added.getMessage());
        BreakpointProperties properties = session.breakpoint.createProperties();
        properties.setString("Location", "GEL_MapReset()");
        // Setting the text on a property set does not resolve it; it reads back unchanged.
        assertEquals("GEL_MapReset()", properties.getString("Location"));
        assertEquals(0, all().getCount());
    }

    @Test
    void typesAndPropertiesOfEachType() throws Exception {
        String[] types = session.breakpoint.getTypes();
        // A type is given by its index in this array, 0 for the software breakpoint and 1 for the
        // hardware one, as the isHardware checks confirm.
        assertArrayEquals(new String[] {"Breakpoint", "Hardware Breakpoint"}, types);
        assertFalse(manager().isHardware(0));
        assertTrue(manager().isHardware(1));

        BreakpointProperties hardware = session.breakpoint.createProperties(1);
        hardware.setNumeric("Location", 0x3000);
        hardware.setString("Condition", "x > 1");
        hardware.setNumeric("Skip Count", 3);
        // A dotted name reaches a nested property, here Halt Target under Action.
        hardware.setBoolean("Action.Halt Target", false);
        hardware.printProperties();
        int id = session.breakpoint.add(hardware);

        IBreakpoint added = byId(id);
        assertEquals(1, added.getType());
        assertTrue(added.isEnabled());
        assertEquals(0x3000L, location(added).getAddressLocation());
        // A location set as a number reads back as hex text: 12288 gives "0x3000".
        assertEquals("0x3000", hardware.getString("Location"));
        assertEquals("x > 1", hardware.getString("Condition"));
        assertEquals(3, hardware.getNumeric("Skip Count"));
        assertFalse(hardware.getBoolean("Action.Halt Target"));

        session.memory.loadProgram(PROGRAM);
        BreakpointProperties software = session.breakpoint.createProperties();
        // A source location reads back as file:line, "main.c:31".
        software.setSourceLocation("Location", "main.c", 31);
        assertEquals("main.c:31", software.getString("Location"));
        // createProperties with no argument makes a type 0 breakpoint.
        assertEquals(0, byId(session.breakpoint.add(software)).getType());
    }

    @Test
    void runHaltsWhereTheConditionHoldsOnceTheSkipCountHasPassed() throws Exception {
        session.memory.loadProgram("examples/program/program.out");
        long main = session.symbol.getAddress("main");
        BreakpointProperties properties = session.breakpoint.createProperties();
        // The breakpoint sits 8 bytes past main and halts only when counter is 43 and one such hit
        // has already been skipped.
        properties.setNumeric("Location", main + 8);
        properties.setString("Condition", "counter == 43");
        properties.setNumeric("Skip Count", 1);
        session.breakpoint.add(properties);

        session.target.run();
        // With counter not 43 the condition never holds, and the run goes on to exit.
        assertEquals(session.symbol.getAddress("exit"), session.memory.readRegister("PC"), "the condition does not hold");
        session.memory.writeData(0, session.symbol.getAddress("counter"), 43, 32);
        // Restart resets neither the written counter nor the skip count already used: the second
        // run uses up the one skipped hit, and the third halts at main + 8.
        session.target.restart();
        session.target.run();
        assertEquals(session.symbol.getAddress("exit"), session.memory.readRegister("PC"), "the first hit is skipped");
        session.target.restart();
        session.target.run();
        assertEquals(main + 8, session.memory.readRegister("PC"));
    }

    @Test
    void removesOneOrAll() throws Exception {
        int first = session.breakpoint.add(0x1000L);
        session.breakpoint.add(0x2000L);
        // Removing by ID affects only that breakpoint; the other one stays.
        session.breakpoint.remove(first);
        assertNull(byId(first));
        assertEquals(1, all().getCount());
        session.breakpoint.removeAll();
        assertEquals(0, all().getCount());
    }

    @Test
    void savedConfigurationLoadsBack(@TempDir Path folder) throws Exception {
        BreakpointProperties properties = session.breakpoint.createProperties(1);
        properties.setNumeric("Location", 0x3000);
        properties.setString("Condition", "x > 1");
        properties.setBoolean("Action.Halt Target", false);
        session.breakpoint.add(properties);
        // The address breakpoint above needs no program; the source-line breakpoint added next
        // does.
        session.memory.loadProgram(PROGRAM);
        session.breakpoint.add("main.c", 32);
        String file = folder.resolve("breakpoints.txt").toString();
        session.breakpoint.saveConfig(file);
        // Everything is removed after the save, so loadConfig has to rebuild both breakpoints from
        // the file alone.
        session.breakpoint.removeAll();

        session.breakpoint.loadConfig(file);

        IBreakpoints loaded = all();
        assertEquals(2, loaded.getCount());
        // The loaded breakpoints come back in the order they were added, the hardware one first
        // and enabled.
        IBreakpoint hardware = loaded.getItem(0);
        assertEquals(1, hardware.getType());
        assertTrue(hardware.isEnabled());
        assertEquals(0x3000L, location(hardware).getAddressLocation());
        assertEquals("main.c", location(loaded.getItem(1)).getSourceLocation(new int[1]));
        // The file is plain text of "Name = value" lines, the same form the stale file below uses.
        assertTrue(Files.readString(Path.of(file)).contains("Condition = x > 1"));
    }

    @Test
    void mistakesGiveTheirOwnErrors(@TempDir Path folder) throws Exception {
        ScriptingException unknownId = assertThrows(ScriptingException.class, () -> session.breakpoint.remove(99));
        // An unknown ID gives the BREAKPOINT_NOT_FOUND error ID rather than doing nothing.
        assertEquals(DebugserverError.BREAKPOINT_NOT_FOUND, unknownId.getErrorID());

        BreakpointProperties properties = session.breakpoint.createProperties();
        ScriptingException unknownName = assertThrows(ScriptingException.class, () -> properties.setBoolean("No Such", true));
        assertTrue(unknownName.getMessage().contains("Could not find property No Such"));
        // Condition exists but is not boolean, so setBoolean fails on the wrong kind as well as on
        // an unknown name.
        assertThrows(ScriptingException.class, () -> properties.setBoolean("Condition", true));
        // Only types 0 and 1 exist, so type 2 is refused.
        assertThrows(ScriptingException.class, () -> session.breakpoint.createProperties(2));

        // A fresh property set has no location yet and cannot be added.
        ScriptingException noLocation = assertThrows(ScriptingException.class, () -> session.breakpoint.add(properties));
        assertTrue(noLocation.getMessage().contains("has no location"));
        properties.setSourceLocation("Location", "foo.c", 33);
        // No program is loaded yet, so foo.c:33 cannot resolve: reading it as a number fails, and
        // so does add.
        ScriptingException unresolved = assertThrows(ScriptingException.class, () -> properties.getNumeric("Location"));
        assertTrue(unresolved.getMessage().contains("foo.c:33 is not resolved"));
        ScriptingException noCode = assertThrows(ScriptingException.class, () -> session.breakpoint.add(properties));
        assertTrue(noCode.getMessage().contains("foo.c:33 of breakpoint"));
        session.memory.loadProgram(PROGRAM);
        ScriptingException noLine = assertThrows(ScriptingException.class, () -> session.breakpoint.add("main.c", 20));
        assertEquals(4004, noLine.getErrorID());
        assertTrue(noLine.getMessage().contains("source-line breakpoint at line 20 in file main.c"));
        ScriptingException unknownSymbol = assertThrows(ScriptingException.class, () -> session.breakpoint.add("no_such_symbol"));
        assertEquals(4007, unknownSymbol.getErrorID());

        ScriptingException missing = assertThrows(ScriptingException.class,
                () -> session.breakpoint.loadConfig(folder.resolve("none.txt").toString()));
        assertTrue(missing.getMessage().contains("Cannot read"));
        // A config that names a symbol that does not exist fails to load; the count of 0
        // afterwards shows that neither failed load added anything.
        Path stale = Files.writeString(folder.resolve("stale.txt"), "breakpoint 0 enabled\nLocation = symbol no_such_symbol\n");
        ScriptingException unresolvable = assertThrows(ScriptingException.class, () -> session.breakpoint.loadConfig(stale.toString()));
        assertTrue(unresolvable.getMessage().contains("no_such_symbol of breakpoint"));
        assertEquals(0, all().getCount());
    }

    @Test
    void globalBreakpointsSwitchOnAndOff() throws Exception {
        assertFalse(session.globalBreakpoint.isEnabled());
        session.globalBreakpoint.enable();
        assertTrue(session.globalBreakpoint.isEnabled());
        // A second enable is an error rather than doing nothing.
        assertThrows(ScriptingException.class, () -> session.globalBreakpoint.enable());
        session.globalBreakpoint.disable();
        assertFalse(session.globalBreakpoint.isEnabled());
    }
}
