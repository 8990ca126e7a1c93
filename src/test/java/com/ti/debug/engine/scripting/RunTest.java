package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ti.ccstudio.scripting.environment.ScriptingException;

class RunTest extends SessionTest {
    static final String PROGRAM = "examples/program/program.out";

    private long pc(DebugSession on) throws Exception {
        return on.memory.readRegister("PC");
    }

    @Test
    void runHaltsAtTheNextBreakpointThenAtTheProgramsExit() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        session.breakpoint.add(main + 8);
        session.target.run();
        assertEquals(main + 8, pc(session));
        assertTrue(session.target.isHalted());
        session.target.run();
        assertEquals(session.symbol.getAddress("exit"), pc(session));

        session.breakpoint.removeAll();
        session.target.runAsynch();
        assertFalse(session.target.isHalted());
        session.target.halt();
        session.target.waitForHalt();
        assertTrue(session.target.isHalted());
        assertEquals(session.symbol.getAddress("exit"), pc(session));
    }

    @Test
    void stepsMoveThePcByOneInstructionAndStepOutReturns() throws Exception {
        session.memory.writeRegister("PC", 0x2000);
        session.memory.writeRegister("LR", 0x3000);
        session.target.asmStep.into();
        session.target.asmStep.over();
        session.target.sourceStep.into();
        session.target.sourceStep.over();
        session.target.contextStep.into();
        session.target.contextStep.over();
        assertEquals(0x2018, pc(session));
        session.target.sourceStep.out();
        assertEquals(0x3000, pc(session));
        session.memory.writeRegister("LR", 0x4000);
        session.target.contextStep.out();
        assertEquals(0x4000, pc(session));
    }

    @Test
    void resetZeroesTheRegistersAndRestartGoesToTheEntryPoint() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        session.memory.writeRegister("R0", 5);
        session.target.reset();
        assertEquals(0, session.memory.readRegister("R0"));
        assertEquals(0, pc(session));
        session.target.restart();
        assertEquals(main, pc(session));

        assertEquals(2, session.target.getNumResetTypes());
        ResetType system = session.target.getResetType(1);
        assertEquals("System Reset", system.getName());
        assertTrue(system.isAllowed());
        system.issueReset();
        assertEquals(0, pc(session));

        session.options.setBoolean("AutoRunToLabelOnReset", true);
        session.target.reset();
        assertEquals(main, pc(session));
    }

    @Test
    void simultaneousRunStepAndHaltMoveBothTargets() throws Exception {
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        session.memory.writeRegister("PC", 0x100);
        dsp.memory.writeRegister("PC", 0x200);
        session.breakpoint.add(0x120);
        dsp.breakpoint.add(0x240);
        server.simultaneous.run();
        assertEquals(0x120, pc(session));
        assertEquals(0x240, pc(dsp));

        server.simultaneous.asmStepInto();
        assertEquals(0x124, pc(session));
        assertEquals(0x244, pc(dsp));

        server.simultaneous.runAsynch();
        assertFalse(session.target.isHalted() || dsp.target.isHalted());
        server.simultaneous.halt();
        assertTrue(session.target.isHalted() && dsp.target.isHalted());
    }

    @Test
    void profileClockCountsTheInstructionsPassed() throws Exception {
        ProfileClock clock = session.clock;
        assertEquals(2, clock.getEventCount());
        assertEquals("CPU.cycles", clock.getCurrentEvent());
        assertEquals(1, clock.getEventID("cpu.INSTRUCTIONS"));
        assertEquals("CPU.instructions", clock.getEventName(1));

        session.memory.writeRegister("PC", 0x1000);
        session.breakpoint.add(0x1040);
        clock.enable();
        session.target.run();
        assertEquals(16, clock.read());
        clock.reset();
        assertEquals(0, clock.read());

        session.breakpoint.add(0x1100);
        assertEquals(48, clock.runBenchmark("CPU.instructions"));
        assertEquals("CPU.instructions", clock.getCurrentEvent());

        clock.enable();
        clock.enableAutoreset();
        session.target.asmStep.into();
        session.target.asmStep.into();
        assertEquals(1, clock.read());
        clock.disableAutoreset();
        clock.disable();
        session.target.asmStep.into();
        assertEquals(1, clock.read());
    }

    @Test
    void refusedOperationsGiveTheirErrors() throws Exception {
        ScriptingException noReturn = assertThrows(ScriptingException.class, () -> session.target.sourceStep.out());
        assertEquals(1003, noReturn.getErrorID());
        session.target.runAsynch();
        assertEquals(1003, assertThrows(ScriptingException.class, () -> session.target.asmStep.into()).getErrorID());
        session.target.halt();

        assertEquals(4007, assertThrows(ScriptingException.class, () -> session.target.getResetType(2)).getErrorID());
        assertThrows(ScriptingException.class, () -> session.clock.getEventName(2));

        session.target.disconnect();
        assertEquals(4003, assertThrows(ScriptingException.class, () -> session.target.run()).getErrorID());
        assertEquals(4003, assertThrows(ScriptingException.class, () -> session.target.asmStep.into()).getErrorID());
        assertEquals(4003, assertThrows(ScriptingException.class, () -> session.target.halt()).getErrorID());
        assertFalse(session.target.getResetType(0).isAllowed());
    }
}
