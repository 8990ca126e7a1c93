/*
 * Tests the engine API that IDE views use: memory buffers, memory map queries, conditional and
 * free runs, register bitfields, program state, reset and permissions, per-target properties, load
 * progress, the websocket port and console input. Helpers fetch the session's task and make a new
 * user on each call. They also turn the asynchronous read callback into a blocking call with a
 * ten-second limit. next() waits the same way on queues that event listeners fill. Each test
 * changes the target through the scripting objects (session.memory, session.target,
 * session.symbol) and then checks what the engine API reports, so both layers must see the same
 * target state.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspMemory2;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccessInfo.PHYSICAL_ACCESS_TYPE;
import com.ti.debug.engine.IMemoryLevelAttributes;
import com.ti.debug.engine.IMemoryLevelInfo;
import com.ti.debug.engine.IProgressTask;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.IRegisterSearchResult;
import com.ti.debug.engine.IRegisteredView;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.events.data.IControlPointEventData.ControlPointType;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.ITargetPropertyData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * The target's memory, memory map, registers, run control and program state as an IDE's views
 * reach them through the engine API, answered from the stand-in target.
 */
class EngineTargetTest extends SessionTest {
    static final String PROGRAM = "examples/program/program.out";

    private IDspTask task() {
        return session.getDspTask();
    }

    /**
     * Each call makes a new IDspUser, so tests that register listeners keep one user in a local
     * and use it throughout.
     */
    private IDspUser user() {
        return task().createDspUser();
    }

    private IDspValue value(long value) {
        return user().createDspValue(IDspValue.Type.UINT, value);
    }

    /**
     * Builds a buffer of length units at address on page 0 and requests the read. It then blocks
     * until the callback delivers the event, whose memory object is returned. If no answer comes
     * within ten seconds, get throws TimeoutException, so the test fails instead of hanging.
     */
    private IDspMemory read(long address, int length) throws Exception {
        IDspMemory memory = user().createDspMemory(value(address), length, (short) 0);
        CompletableFuture<IMemoryAccessEventData> done = new CompletableFuture<>();
        task().getMemoryAccess().requestMemoryRead(memory, done::complete);
        return done.get(10, TimeUnit.SECONDS).getMemory();
    }

    /**
     * poll returns null on timeout, and assertNotNull turns that into a failure with a message
     * instead of a later NullPointerException.
     */
    private static <T> T next(BlockingQueue<T> queue) throws Exception {
        T item = queue.poll(10, TimeUnit.SECONDS);
        assertNotNull(item, "no event came");
        return item;
    }

    /** One value of getValues(List, ...): its text, error code and error text. */
    private static final class Shown implements IDspMemory.IMemoryValue {
        String data;
        int error;
        /**
         * Starts as the empty string, so an entry whose error text is never set compares equal to
         * "" and not to null.
         */
        String errorText = "";

        public void setData(String data) {
            this.data = data;
        }

        public void setErrorCode(int error) {
            this.error = error;
        }

        public void setErrorString(String errorText) {
            this.errorText = errorText;
        }

        /**
         * The hit code is dropped; no test here reads it.
         */
        public void setGtiHitCode(int hitCode) {
        }
    }

    @Test
    void memoryBuffersAreReadShownCopiedFilledAndCompared() throws Exception {
        // Writes bytes 1 to 8 at 0x1000 but maps only 6 bytes (0x1000 to 0x1005), so the last two
        // bytes of an 8-byte buffer fall outside the enabled map.
        session.memory.writeData(0, 0x1000, new long[] {1, 2, 3, 4, 5, 6, 7, 8}, 8);
        session.memory.map.add(0x1000, 0, 6, true, true);
        session.memory.map.enable(true);
        IDspMemory memory = read(0x1000, 8);
        assertEquals(3, memory.getMem(2));
        List<Shown> shown = List.of(new Shown(), new Shown());
        // Two 32-bit values are formatted. The first covers 0x1000 to 0x1003 and comes out as
        // 0x04030201, the lowest address giving the lowest byte. The second starts at 0x1004 and
        // runs past 0x1005, so its error text names 0x1006 and the whole call returns the filtered
        // code.
        assertEquals(IDspMemory.MEM_ERR_DEBUGGER_MEM_MAP_FILTERED,
                memory.getValues(new ArrayList<>(shown), user().createDspValue(IDspValue.Type.UINT, 0), IDspValue.Format.CSTYLEHEX, 0, (short) 0));
        assertEquals("0x04030201", shown.get(0).data);
        assertEquals(0, shown.get(0).error);
        assertEquals("Cannot read (outside the memory map) at 0x1006 on page 0", shown.get(1).errorText);
        // Turned off so that the later reads at 0x2000 and 0x1004 are not filtered.
        session.memory.map.enable(false);

        IDspMemory copy = read(0x2000, 8);
        // Copies source bytes 1 to 4 into the copy's offsets 4 to 7, so offset 7 then holds 4.
        copy.copyFromMemory(memory, 0, 4, 4);
        assertEquals(4, copy.getMem(7));
        int[] differs = {0};
        assertFalse(copy.compare(memory, differs));
        assertEquals(0, differs[0]);
        // The long is repeated as little-endian words, giving bytes 44 33 22 11 per word. 0x2006
        // is offset 6, the third byte of the second word, so it reads 0x22.
        copy.fillMemByLong(0x11223344);
        assertEquals(0x22, copy.getMemByAddr(value(0x2006)));
        copy.setMemByAddr(value(0x2006), 0x99);
        CompletableFuture<IMemoryAccessEventData> written = new CompletableFuture<>();
        ICancelable write = task().getMemoryAccess().requestMemoryWrite(copy, written::complete);
        written.get(10, TimeUnit.SECONDS);
        assertFalse(write.cancel(), "answered already");
        // After the write, 0x2005 holds 0x33 from the fill and 0x2006 holds 0x99, so a 16-bit read
        // at 0x2005 gives 0x9933.
        assertEquals(0x9933, session.memory.readData(0, 0x2005, 16));

        IDspMemory later = read(0x1004, 8);
        // later spans 0x1004 to 0x100B and memory spans 0x1000 to 0x1007, so they share the 4
        // bytes 0x1004 to 0x1007; copy at 0x2000 shares none.
        assertEquals(4, later.overlap(memory));
        assertEquals(0, later.overlap(copy));
        later.fillMem(user().createDspValue(IDspValue.Type.UCHAR, 0xAB));
        // Only the 4 shared bytes are copied, so memory's offset 4 (0x1004) takes the 0xAB fill.
        assertEquals(4, memory.copyOverlappingMemory(later));
        assertEquals(0xAB, memory.getMem(4));
        // assign takes over the location as well as the contents, which is why later now starts at
        // 0x1000.
        later.assign(memory);
        assertTrue(later.compare(memory, differs));
        assertEquals(0x1000, later.getLocation().getAddress().longValue());
    }

    @Test
    void memoryMapIsQueriedAndChangedBySectionAndTheMemoryHasOneLevel() throws Exception {
        IDspUser user = user();
        session.memory.map.add(0x1000, 0, 0x100, true, false);
        IDspUser.MemoryMapInfo64 section = user.findMemoryMapSection64(value(0x1010), (short) 0);
        assertTrue(section.getSuccess() && section.getReadable() && !section.getWriteable());
        // The end address is inclusive: 0x1000 plus length 0x100, minus 1, is 0x10FF.
        assertEquals(0x10FF, user.findMemoryMapSection(value(0x1010), (short) 0).getEndAddress());
        assertFalse(user.findMemoryMapSection64(value(0x2000), (short) 0).getSuccess());

        // Makes 0x1040 to 0x107F writable. This splits the read-only section into three, which the
        // start and end addresses checked below confirm.
        user.modifyMemoryMap(value(0x1040), value(0x107F), (short) 0, true, true);
        user.enableMemoryMap(true);
        // Length 0x40 from 0x1040 ends at 0x107F, inside the writable piece; 0x41 reaches 0x1080,
        // which is read-only.
        assertTrue(user.getMemoryWritable((short) 0, value(0x1040), value(0x40)));
        assertFalse(user.getMemoryWritable((short) 0, value(0x1040), value(0x41)));
        // Reading across all three pieces succeeds up to 0x10FF; one more unit reaches the
        // unmapped 0x1100.
        assertTrue(user.getMemoryReadable((short) 0, value(0x1000), value(0x100)));
        assertFalse(user.getMemoryReadable((short) 0, value(0x1000), value(0x101)));
        assertEquals(0x103F, user.findMemoryMapSection(value(0x1000), (short) 0).getEndAddress());
        assertEquals(0x1080, user.findMemoryMapSection(value(0x10FF), (short) 0).getStartAddress());
        // 0x1050 lies in the writable piece and passes, while 0x1080 lies in the read-only piece
        // and is refused.
        assertTrue(user.allowUserToPerform(true, task().getLocationFactory().program(BigInteger.valueOf(0x1050))));
        assertFalse(user.allowUserToPerform(true, task().getLocationFactory().program(BigInteger.valueOf(0x1080))));
        assertEquals("Program", user.nameOfMemoryPage((short) 0));
        assertFalse(user.shouldHidePage((short) 0));

        IDspMemory2 memory = read(0x1000, 4).getIDspMemory2();
        IMemoryLevelInfo level = memory.getMemoryLevelInfo(0);
        assertEquals(IMemoryLevelInfo.MEM_ACCESS_TYPE.MEM_ACCESS_MEM_LEVEL, level.getBitType());
        IMemoryLevelAttributes attributes = level.getLevelAttributes();
        assertFalse(attributes.getIsCache());
        assertEquals(32, attributes.getPhysicalAddressWidth());
        assertEquals(0, memory.getMemoryHitTypeCode(0));
        assertTrue(task().getMemoryAccess().getMemoryAccessInfo().capablePhysicalMemoryAccess(PHYSICAL_ACCESS_TYPE.PA));
        // PA access is reported as capable, but asking the physical width for IPA throws.
        assertThrows(IllegalArgumentException.class,
                () -> task().getMemoryAccess().getMemoryAccessInfo().physicalAddressWidth(PHYSICAL_ACCESS_TYPE.IPA));
    }

    @Test
    void runWithAConditionHaltsWhereItHoldsAndFreeRunPassesBreakpoints() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        // Two breakpoints, so the condition below decides which one the run stops at.
        session.breakpoint.add(main + 4);
        session.breakpoint.add(main + 8);
        IDspUser user = user();
        BlockingQueue<ControlPointType> points = new LinkedBlockingQueue<>();
        user.onControlPointHit().addIObjectEventListener(hit -> points.add(hit.getControlPointType()));
        user.areControlPointsUsable(true);
        assertTrue(user.areControlPointsUsable());

        // The breakpoint at main + 4 is reached while the condition is false and does not stop the
        // run. Only one resume and one halt event follow, and the stop is at main + 8.
        user.run("PC == main + 8");
        IDspValue pc = value(0);
        user.getPC(pc);
        assertEquals(main + 8, pc.toLong());
        assertEquals(ControlPointType.CONTROL_POINT_TYPE_RESUME, next(points));
        assertEquals(ControlPointType.CONTROL_POINT_TYPE_HALT, next(points));

        // PC is put back at main so that the free run passes both breakpoints again.
        session.memory.writeRegister("PC", main);
        assertTrue(user.capableFreeRun());
        assertFalse(user.capableLowPowerRun());
        // freeRun does not stop at the breakpoints; it runs to exit and reports resume, then exit.
        user.freeRun();
        user.getPC(pc);
        assertEquals(session.symbol.getAddress("exit"), pc.toLong());
        assertEquals(ControlPointType.CONTROL_POINT_TYPE_RESUME, next(points));
        assertEquals(ControlPointType.CONTROL_POINT_TYPE_EXIT, next(points));

        // On this target getFP reports the SP value.
        session.memory.writeRegister("SP", 0x8000);
        user.getFP(pc);
        assertEquals(0x8000, pc.toLong());
    }

    @Test
    void registersCarryTheBitfieldsTheirTableNames() throws Exception {
        IRegister cpsr = task().getRegisterServer().findRegisterByName("CPSR");
        List<String> names = new ArrayList<>();
        for (IRegisterBitfield bitfield : cpsr.getBitfields()) {
            names.add(bitfield.getName());
        }
        // Bitfields come back in table order, from the highest field to M, which is index 12.
        assertEquals(List.of("N", "Z", "C", "V", "Q", "J", "GE", "E", "A", "I", "F", "T", "M"), names);
        IRegisterBitfield mode = cpsr.getBitfields().get(12);
        assertEquals(0, mode.getStartBit());
        assertEquals(5, mode.getLength());
        assertEquals("SVC", mode.getEnums().get(3).getName());
        assertEquals(0x13, mode.getEnums().get(3).getValue());
        assertEquals("CPSR.M", mode.getAliasWithContext());
        assertEquals(cpsr, mode.getParent());
        // 0x1D3 masked to the five bits of M (0x1F) is 0x13, the SVC enum value, which the
        // bitfield's expression must evaluate to.
        session.memory.writeRegister("CPSR", 0x1D3);
        assertEquals(0x13, session.expression.evaluate(mode.getExpression()));
        assertEquals(0, task().getRegisterServer().findRegisterByName("R0").getBitfields().size());
        // Searching "GE" finds the CPSR bitfield, and the result is typed as a bitfield, not a
        // register.
        IRegisterSearchResult found = task().getRegisterServer().search("GE", false, true).get(0);
        assertEquals(IRegisterSearchResult.ResultType.BITFIELD_TYPE, found.getResultType());

        IRegister pc = task().getRegisterServer().findRegisterByName("PC");
        assertEquals(List.of(pc), task().getRegisterServer().findRegisters(pc.getAddress2(), pc.getPage()));
        // The same address on page 0 matches nothing, so the lookup goes by both address and page.
        assertEquals(0, task().getRegisterServer().findRegisters(pc.getAddress2(), 0).size());
        assertEquals("Core Registers.PC", pc.getAliasWithContext());
        assertEquals("", pc.getDescription());
    }

    @Test
    void programStateAndPermissionsFollowTheTarget() throws Exception {
        ISymbolManager symbols = task().getSymbolManager();
        // Before a load nothing is loaded and there are no user contexts, yet loading is reported
        // as possible.
        assertFalse(symbols.isProgramLoaded());
        assertTrue(symbols.capableProgramOrSymbolLoad());
        assertEquals(List.of(), symbols.getUserContexts());
        session.memory.loadProgram(PROGRAM);
        assertTrue(symbols.isProgramLoaded());
        assertEquals("main", task().getCallStack().getFrameInfo(0).getFunctionInfo().getName());

        IDspUser user = user();
        IRegisteredView view = user.registerViewForRefresh("Memory");
        BlockingQueue<IRefreshEventData.RefreshReason> refreshes = new LinkedBlockingQueue<>();
        // The listener is in place before the step, so the halt that the step causes is queued as
        // a TargetHalt refresh.
        view.onRefreshWithReason().addIObjectEventListener(data -> refreshes.add(data.getReasonForRefresh()));
        assertFalse(view.isBreakpointConnected());
        session.target.asmStep.into();
        assertEquals(IRefreshEventData.RefreshReason.TargetHalt, next(refreshes));
        assertTrue(task().getCallStack().getFrameInfo(0).getPC().toLong() > session.symbol.getAddress("main"), "a new stack");
        view.dispose();

        assertTrue(task().getResetManager().capableHaltOnReset());
        // With halt on reset turned off, the reset below leaves the target running, so it is
        // halted again before the permission checks.
        task().getResetManager().setResetMode(false);
        assertFalse(task().getResetManager().getResetMode());
        session.target.reset();
        assertFalse(session.target.isHalted(), "running on from the reset");
        session.target.halt();

        assertTrue(user.allowUserToPerform(IDspUser.AccessType.ACCESS_TYPE_PHYSICAL_MEMORY_READ));
        assertTrue(user.isRestartAllowed());
        // After the disconnect, register writes and restart are refused, while loading a program
        // is still allowed.
        session.target.disconnect();
        assertFalse(user.allowUserToPerform(IDspUser.AccessType.ACCESS_TYPE_REGISTER_WRITE));
        assertFalse(user.isRestartAllowed());
        assertTrue(symbols.isProgramLoadAllowed(), "a program loads while disconnected");
    }

    @Test
    void targetPropertiesAreAStorePerTarget() throws Exception {
        IDspUser user = user();
        BlockingQueue<ITargetPropertyData> answers = new LinkedBlockingQueue<>();
        user.onPropertySet().addIObjectEventListener(answers::add);
        user.onPropertyGet().addIObjectEventListener(answers::add);
        assertTrue(user.capableTargetProperties(IDspUser.TargetProperties.TTBR_REG));

        // Set and get answers arrive on one queue in request order, so each next() reads the
        // answer to the request just made.
        user.requestPropertySet(IDspUser.TargetProperties.TTBR_REG, 1, 0x4000);
        assertTrue(next(answers).wasSuccessful());
        user.requestPropertyGet(IDspUser.TargetProperties.TTBR_REG, 1);
        ITargetPropertyData got = next(answers);
        assertTrue(got.wasSuccessful());
        assertEquals(IDspUser.TargetProperties.TTBR_REG, got.getType());
        assertEquals(0x4000, got.getValue());
        // Key 0 was never set, so its get fails even though key 1 of the same property holds
        // 0x4000.
        user.requestPropertyGet(IDspUser.TargetProperties.TTBR_REG, 0);
        assertFalse(next(answers).wasSuccessful(), "never set");
        // A session on a second target has its own store, so key 1 set above is not found there.
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.getDspTask().createDspUser().onPropertyGet().addIObjectEventListener(answers::add);
        dsp.getDspTask().createDspUser().requestPropertyGet(IDspUser.TargetProperties.TTBR_REG, 1);
        assertFalse(next(answers).wasSuccessful(), "another target's store");
    }

    @Test
    void programLoadsReportProgress() throws Exception {
        BlockingQueue<IProgressTask> started = new LinkedBlockingQueue<>();
        BlockingQueue<String> completed = new LinkedBlockingQueue<>();
        server.getApplication().onTaskStart().addIObjectEventListener(data -> {
            IProgressTask task = data.getEventData();
            // The completion listener is attached inside the start callback, before the task is
            // queued, so the completion of this load is caught.
            task.onCompleted().addIStringEventListener(completed::add);
            started.add(task);
        });
        session.memory.loadProgram(PROGRAM);
        IProgressTask load = next(started);
        assertEquals("", next(completed));
        assertTrue(load.isDone());
        assertEquals(100, load.getPercentDone());
        assertTrue(load.getTask().endsWith("program.out"));
        assertFalse(load.getCanCancel());
    }

    @Test
    void theWebSocketInterfaceListensOnOnePort() throws Exception {
        int port = server.getApplication().startWebsocketInterface();
        try (Socket connection = new Socket(InetAddress.getLoopbackAddress(), port)) {
            assertTrue(connection.isConnected());
        }
        // A second start returns the same port instead of opening another.
        assertEquals(port, server.getApplication().startWebsocketInterface());
    }

    @Test
    void aProgramAsksForInputThroughAPrompt() throws Exception {
        session.memory.loadProgram("src/test/resources/cio/cio.out");
        long buffer = session.symbol.getAddress("__CIOBUF_");
        // Writes 3 into the first byte of the CIO buffer before the step that makes the program
        // ask for input.
        session.memory.writeData(0, buffer, 3, 8);
        CompletableFuture<Object> answered = new CompletableFuture<>();
        user().onStdIn().addIObjectEventListener(prompt -> {
            // Answers the prompt with "42"; completing the future lets the test wait until the
            // prompt has come.
            prompt.setInputString("42");
            answered.complete(prompt);
        });
        session.target.asmStep.into();
        answered.get(10, TimeUnit.SECONDS);
        assertEquals(0, session.memory.readData(0, buffer, 8));
        // The answer lands after the first byte: '4' (0x34) at buffer + 1 and '2' (0x32) at buffer
        // + 2 read as 0x3234, and byte 0 and the byte after the text are 0.
        assertEquals(0x3234, session.memory.readData(0, buffer + 1, 16));
        assertEquals(0, session.memory.readData(0, buffer + 3, 8));
    }
}
