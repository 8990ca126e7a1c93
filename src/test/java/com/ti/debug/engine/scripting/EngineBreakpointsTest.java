/*
 * Tests the breakpoint calls an IDE makes on the session's DSP task: it adds breakpoints, then
 * counts and finds them by state and location, turns them into text and back, groups them, skips
 * them and reads their flags. The older IDspUser calls are tested too. The small helpers read the
 * task and the manager from the session on each call, and they build locations and breakpoints
 * that are never added on their own, so each test adds what it needs. Tests that use symbols such
 * as main or exit load the program first.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.IBreakpointActionParameter;
import com.ti.debug.engine.IBreakpointBooleanProperty;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointModifier;
import com.ti.debug.engine.IBreakpoints;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.events.data.IBreakpointHitData;

/** The breakpoint calls an IDE makes through the engine API: the manager, its breakpoints and the older IDspUser calls. */
class EngineBreakpointsTest extends SessionTest {
    /**
     * A path relative to the working directory; it is the program whose main, exit and main.c
     * lines the tests use.
     */
    static final String PROGRAM = "examples/program/program.out";
    /** The manager's breakpoint states: enabled, disabled, either. */
    static final int ENABLED = 0, DISABLED = 1, EITHER = 2;

    /**
     * Read again from the session on each call rather than kept, so the helpers always use the
     * session the test currently holds.
     */
    private IDspTask task() {
        return session.getDspTask();
    }

    private IBreakpointManager manager() {
        return task().getBreakpointManager();
    }

    /**
     * Makes a new location object on each call; the lookup by location below still finds
     * breakpoints made from other objects, so matching goes by program address rather than by
     * identity.
     */
    private IBreakpointLocation program(long address) {
        IBreakpointLocation location = manager().createLocation();
        location.setAddressLocation2(task().getLocationFactory().program(BigInteger.valueOf(address)));
        return location;
    }

    /**
     * The type goes straight to createBreakpoint; the tests use 0 and 1, and type 1 later reports
     * isHardware. The breakpoint is returned without being added to the manager.
     */
    private IBreakpoint at(int type, long address) {
        IBreakpoint breakpoint = manager().createBreakpoint(type);
        breakpoint.setPrecisePCBreak(program(address));
        return breakpoint;
    }

    private long pc() throws Exception {
        return session.memory.readRegister("PC");
    }

    @Test
    void listsAndLooksUpBreakpointsByLocation() throws Exception {
        // Three breakpoints are added: a symbolic one at main, added and enabled; a system one at
        // main's address, added but not enabled; and a type 1 breakpoint at 0x1000, added and
        // enabled.
        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        IBreakpoint symbolic = manager().createBreakpoint(0);
        IBreakpointLocation named = manager().createLocation();
        named.setSymbolicLocation("main");
        symbolic.setPrecisePCBreak(named);
        manager().addAndEnable(symbolic);
        IBreakpoint system = at(0, main);
        system.setSystem(true);
        manager().add(system);
        manager().addAndEnable(at(1, 0x1000));

        // Of the three, getUserBreakpoints leaves out the system breakpoint, so it counts 2, and
        // the only disabled one is the system breakpoint.
        assertEquals(3, manager().getBreakpoints(EITHER).getCount());
        assertEquals(2, manager().getUserBreakpoints(EITHER).getCount());
        assertEquals(1, manager().getBreakpoints(DISABLED).getCount());
        // Both breakpoints at main match, though one was set by symbol name and the other by
        // address.
        IBreakpoints atMain = manager().getBreakpointsByLocation(EITHER, program(main));
        assertEquals(2, atMain.getCount());
        // With the ENABLED filter only the symbolic breakpoint is left at main.
        assertEquals(symbolic.getIdentifier(), manager().getBreakpointsByLocation(ENABLED, program(main)).getItem(0).getIdentifier());
        assertEquals(1, symbolic.getLocations().getCount());
        // The name main resolves to one location at main's address on memory level 0.
        ITargetLocation resolved = symbolic.getLocations().getItem(0).getAddressLocation2(0);
        assertEquals(main, resolved.getAddress().longValue());
        assertEquals(0, resolved.getMemoryLevel());
        assertTrue(symbolic.getPrecisePCBreak());

        // A breakpoint with no location: addAndEnable throws, yet the breakpoint stays added, so
        // the disabled count goes from 1 to 2. The add step succeeds and only the enable step
        // fails.
        IBreakpoint nowhere = manager().createBreakpoint(0);
        assertTrue(assertThrows(IBreakpointManager.BreakpointException.class, () -> manager().addAndEnable(nowhere)).getMessage()
                .contains("has no location"));
        assertTrue(nowhere.isAdded());
        assertEquals(2, manager().getBreakpoints(DISABLED).getCount());
    }

    @Test
    void serializationDataMakesAnEqualBreakpointAndClonesCopy() throws Exception {
        // The type is changed after creation, and the text below shows the new type 1.
        IBreakpoint original = at(0, 0x1000);
        original.setType(1);
        original.setLogicalCondition("counter > 1");
        original.setLogicalSkipCount(2);
        manager().addAndEnable(original);
        String text = original.getSerializationData();
        // The text starts with a header giving the type and state, then one "Key = value" line for
        // each set item. startsWith leaves room for further lines.
        assertTrue(text.startsWith("breakpoint 1 enabled\nLocation = address 0x1000\nCondition = counter > 1\nSkip Count = 2\n"), text);

        // Parsing gives a new breakpoint that is not added and has its own identifier, yet
        // compares equal by isEqual and by its property tree.
        IBreakpoint copy = manager().createBreakpointFromString(text);
        assertFalse(copy.isAdded());
        assertNotEquals(original.getIdentifier(), copy.getIdentifier());
        assertTrue(copy.isEqual(original));
        assertTrue(copy.getProperties().equalTo(original.getProperties()));

        // The group is set after the text was taken; the clone still copies it, but it comes back
        // neither added nor enabled.
        original.setGroup("loop");
        IBreakpoint clone = original.getClone();
        assertTrue(clone.isEqual(original));
        assertEquals("loop", clone.getGroup());
        assertFalse(clone.isAdded() || clone.isEnabled());
        // Clearing the condition on the clone alone makes the two differ.
        clone.setLogicalCondition("");
        assertFalse(clone.isEqual(original));

        // modify applies the clone's text to the original in place, so the original loses its
        // condition and keeps its identifier. The future waits up to 10 seconds, so the onModified
        // event may arrive after modify returns.
        IBreakpointModifier modifier = task().getBreakpointModifier();
        CompletableFuture<IBreakpoint> modified = new CompletableFuture<>();
        modifier.onModified().addIObjectEventListener(data -> modified.complete(data.getEventData()));
        modifier.modify(original, clone.getSerializationData());
        assertEquals("", original.getLogicalCondition());
        assertEquals(original.getIdentifier(), modified.get(10, TimeUnit.SECONDS).getIdentifier());

        IBreakpointManager.BreakpointException unknown = assertThrows(IBreakpointManager.BreakpointException.class,
                () -> manager().createBreakpointFromString("breakpoint 0 enabled\nNo Such = 1\n"));
        assertEquals("Breakpoint text, line 2: unexpected \"No Such = 1\"", unknown.getMessage());
        // Two breakpoint texts joined together are rejected; one string holds one breakpoint.
        assertThrows(IBreakpointManager.BreakpointException.class, () -> manager().createBreakpointFromString(text + text));
    }

    @Test
    void groupsByNameAndTheSkipSwitch() throws Exception {
        // Creating "loop" a second time adds nothing, so 2 groups remain, indexed in order of
        // creation with "exit" at index 1.
        manager().createGroup("loop");
        manager().createGroup("exit");
        manager().createGroup("loop");
        assertEquals(2, manager().getNumGroups());
        assertEquals("exit", manager().getGroup(1));

        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        IBreakpoint inLoop = at(0, main + 8);
        inLoop.setGroup("loop");
        manager().addAndEnable(inLoop);
        // Deleting a group empties the group name of each breakpoint that was in it.
        manager().deleteGroup("loop");
        assertEquals(1, manager().getNumGroups());
        assertEquals("", inLoop.getGroup());

        assertTrue(manager().allowUserToSkipBreakpoints());
        // With skipping on, the run passes the breakpoint at main + 8 and stops at exit.
        manager().setSkipBreakpoints(true);
        assertTrue(manager().getSkipBreakpoints());
        session.target.run();
        assertEquals(session.symbol.getAddress("exit"), pc());
        manager().setSkipBreakpoints(false);
        // The restart starts the program over, so with skipping off the same run now halts at main
        // + 8.
        session.target.restart();
        session.target.run();
        assertEquals(main + 8, pc());
    }

    @Test
    void descriptionFlagsFollowTypeAndProperties() throws Exception {
        IBreakpoint plain = at(0, 0x1000);
        manager().addAndEnable(plain);
        assertEquals(0x0005, plain.getBitfieldForIcon());   // enabled, intrusive (it halts the target)
        // A type 0 address breakpoint with default properties reports none of these flags.
        assertFalse(plain.isConditional() || plain.isCounter() || plain.hasNonDefaultAction() || plain.isHardware()
                || plain.isWatchpoint() || plain.hasUnresolvedSymbolFile());

        session.memory.loadProgram(PROGRAM);
        IBreakpoint flagged = manager().createBreakpoint(1);
        IBreakpointLocation line = manager().createLocation();
        line.setSourceLocation(31, "other.c");
        flagged.setPrecisePCBreak(line);
        flagged.setLogicalCondition("total == 50");
        flagged.setLogicalSkipCount(3);
        // The first sub-property of property 3 is taken as the halt switch; turning it off gives
        // the breakpoint a non-default action and makes it non-intrusive.
        IBreakpointBooleanProperty halt = (IBreakpointBooleanProperty) flagged.getProperties().getItem(3).getSubProperties().getItem(0);
        halt.setValue(false);
        // Only added, not enabled, so isEnabled stays false while the other flags are set.
        manager().add(flagged);
        assertTrue(flagged.isHardware() && flagged.isConditional() && flagged.isCounter() && flagged.hasNonDefaultAction()
                && flagged.hasUnresolvedSymbolFile());
        assertFalse(flagged.isIntrusive() || flagged.isEnabled());

        CompletableFuture<String> asked = new CompletableFuture<>();
        // The listener answers the resolve request for other.c with main.c; after
        // forceSourceFileResolve the breakpoint is no longer unresolved.
        manager().onSourceFileResolve().addIObjectEventListener(data -> {
            String file = data.getSourceFile();
            data.setResolvedSourceFile("main.c", "");
            asked.complete(file);
        });
        manager().forceSourceFileResolve();
        assertEquals("other.c", asked.get(10, TimeUnit.SECONDS));
        assertFalse(flagged.hasUnresolvedSymbolFile());
    }

    @Test
    void dspUserSetsFindsAndRemovesBreakpointsByAddressAndLine() throws Exception {
        session.memory.loadProgram(PROGRAM);
        IDspUser user = task().createDspUser();
        // A UINT value that the IDspUser calls below use as the address 0x3000.
        IDspValue address = user.createDspValue(IDspValue.Type.UINT, 0x3000L);
        user.addBreakpoint(address, "counter == 42");
        // An empty condition string means no condition.
        user.addBreakPointByLine("main.c", 32, "");
        assertTrue(user.breakPointSet(address));
        assertTrue(user.breakPointSetByLine("main.c", 32));
        assertFalse(user.breakPointSetByLine("main.c", 31));
        assertFalse(user.probePointSet(address));

        IBreakpoint byLine = manager().getUserBreakpoints(EITHER).getItem(1);
        long line32 = byLine.getLocations().getItem(0).getAddressLocation();
        assertTrue(line32 > session.symbol.getAddress("main"));
        assertEquals("counter == 42", manager().getUserBreakpoints(EITHER).getItem(0).getLogicalCondition());
        session.target.run();
        assertEquals(line32, pc());

        // Removal takes the same address value and file/line pair used to add, after which no user
        // breakpoints remain.
        user.removeBreakpoint(address);
        user.removeBreakpointByLine("main.c", 32);
        assertFalse(user.breakPointSet(address) || user.breakPointSetByLine("main.c", 32));
        assertEquals(0, manager().getUserBreakpoints(EITHER).getCount());
        // An expression that cannot be resolved fails with a RuntimeException whose message names
        // the symbol.
        RuntimeException unresolved = assertThrows(RuntimeException.class, () -> user.addBreakPointByExpression("no_such_symbol", ""));
        assertTrue(unresolved.getMessage().contains("no_such_symbol"));
    }

    @Test
    void dspUserProbePointsTakeTheFileIoActionAndDoNotHalt() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        IDspUser user = task().createDspUser();
        IDspValue data = user.createDspValue(IDspValue.Type.UINT, 0x2000L);
        IDspValue at = user.createDspValue(IDspValue.Type.UINT, main + 8);
        user.addProbePointFileIO("in.dat", data, 4, true, at, "");
        user.addProbePointFileIOByLine("out.dat", data, 4, false, "main.c", 32, "");
        user.addBreakpoint(user.createDspValue(IDspValue.Type.UINT, main + 12), "");
        assertTrue(user.probePointSet(at));
        assertFalse(user.breakPointSet(at));

        IBreakpoint probe = manager().getUserBreakpoints(EITHER).getItem(1);
        IBreakpointActionParameter[] parameter = new IBreakpointActionParameter[1];
        // The one-element array is an out-parameter that getLogicalAction fills with the action's
        // parameter.
        IBreakpointActionListener action = probe.getLogicalAction(parameter);
        assertEquals("File I/O", action.getDescription());
        assertEquals(action.getDescription(), manager().getActionListeners().getItem(0).getDescription());
        assertEquals("out.dat", parameter[0].getString());
        // The probe point added with false reads as Write; index 0 is Read, which the serialized
        // text confirms after setLogicalAction.
        assertEquals("Write", parameter[0].getIndexDescription(parameter[0].getIndex()));
        parameter[0].setIndex(0);
        probe.setLogicalAction(parameter[0], action);
        assertTrue(probe.getSerializationData().contains("Action.Direction = Read\n"));

        // Hit events are queued from the listener and polled with a timeout, since they may come
        // from another thread.
        BlockingQueue<IBreakpointHitData> hits = new LinkedBlockingQueue<>();
        manager().onBreakpointHit().addIObjectEventListener(hits::add);
        session.target.run();
        assertEquals(main + 12, pc());
        // The first event reports that a probe action ran without halting; the next is the halt at
        // main + 12, whose action was not triggered.
        assertTrue(hits.poll(10, TimeUnit.SECONDS).getActionTriggered());
        IBreakpointHitData halted = hits.poll(10, TimeUnit.SECONDS);
        assertFalse(halted.getActionTriggered());
        assertEquals(main + 12, halted.getTriggeredBreakpoint().getLocations().getItem(0).getAddressLocation());
    }
}
