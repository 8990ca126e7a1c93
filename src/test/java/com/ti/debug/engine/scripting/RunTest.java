/*
 * Drives the example program through running to breakpoints, asynchronous run and halt, and
 * source, assembly and context steps. It also covers resets and restart, a simultaneous run of two
 * cores, the profile clock's counting, and the errors for refused operations. Expected PCs are
 * addresses in the program layout described below, so the tests depend on that build of
 * program.out. Steps start either at the entry point set by the load or at a PC written straight
 * into the register.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ti.ccstudio.scripting.environment.ScriptingException;

class RunTest extends SessionTest {
    static final String PROGRAM = "examples/program/program.out";

    /**
     * Takes the session to read from, so the same helper checks the second core.
     */
    private long pc(DebugSession on) throws Exception {
        return on.memory.readRegister("PC");
    }

    // The program: main (0x8054) calls add (0x8000) with the bl at 0x8070, then calls exit (0x8030),
    // which ends in a branch to itself at 0x8050.

    @Test
    void runFollowsTheCallsToABreakpointThenHaltsAtTheProgramsExit() throws Exception {
        session.memory.loadProgram(PROGRAM);
        session.breakpoint.add("add");
        // Runs from main's entry to the breakpoint on add; LR then holds 0x8074, the instruction
        // after the bl at 0x8070.
        session.target.run();
        assertEquals(0x8000, pc(session));
        assertEquals(0x8074, session.memory.readRegister("LR"));
        assertTrue(session.target.isHalted());
        // The second run ends at exit's entry, 0x8030, not at add again.
        session.target.run();
        assertEquals(0x8030, pc(session));

        // runAsynch returns while the target still runs; after halt and waitForHalt it sits in
        // exit's branch to itself at 0x8050.
        session.target.runAsynch();
        assertFalse(session.target.isHalted());
        session.target.halt();
        session.target.waitForHalt();
        assertTrue(session.target.isHalted());
        assertEquals(0x8050, pc(session));
    }

    @Test
    void stepsGoIntoOverAndOutOfCallsAndBySourceLine() throws Exception {
        session.memory.loadProgram(PROGRAM);
        // From main's entry at 0x8054 the next source line starts two instructions on.
        session.target.sourceStep.into();
        assertEquals(0x805c, pc(session)); // line 31
        session.target.sourceStep.over();
        assertEquals(0x8084, pc(session)); // line 32, past the call of add
        session.target.sourceStep.into();
        assertEquals(0x8030, pc(session)); // line 23, in exit

        // Putting the PC on the bl makes the assembly step enter add, setting LR to the return
        // address 0x8074.
        session.memory.writeRegister("PC", 0x8070);
        session.target.asmStep.into();
        assertEquals(0x8000, pc(session));
        assertEquals(0x8074, session.memory.readRegister("LR"));
        // Stepping out of add returns to 0x8074.
        session.target.sourceStep.out();
        assertEquals(0x8074, pc(session));
        session.memory.writeRegister("PC", 0x8070);
        // Stepping over the bl runs the whole call and stops at the next instruction, 0x8074.
        session.target.asmStep.over();
        assertEquals(0x8074, pc(session));

        session.breakpoint.add(0x8014);
        session.memory.writeRegister("PC", 0x8070);
        session.target.contextStep.over();
        assertEquals(0x8014, pc(session)); // a step halts at a breakpoint on its way
        // From inside add, stepping out returns to 0x8074 just after the call.
        session.target.contextStep.out();
        assertEquals(0x8074, pc(session));

        session.memory.writeRegister("PC", 0x2000);
        session.target.contextStep.into(); // no source line here: an assembly step
        // 0x2004 is one four-byte instruction past 0x2000.
        assertEquals(0x2004, pc(session));
    }

    @Test
    void resetZeroesTheRegistersAndRestartGoesToTheEntryPoint() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long main = session.symbol.getAddress("main");
        session.memory.writeRegister("R0", 5);
        // reset sets R0 and the PC to 0, and restart goes to main, the program's entry.
        session.target.reset();
        assertEquals(0, session.memory.readRegister("R0"));
        assertEquals(0, pc(session));
        session.target.restart();
        assertEquals(main, pc(session));

        // Two reset types; index 1 is the system reset, allowed while connected.
        assertEquals(2, session.target.getNumResetTypes());
        ResetType system = session.target.getResetType(1);
        assertEquals("System Reset", system.getName());
        assertTrue(system.isAllowed());
        system.issueReset();
        assertEquals(0, pc(session));

        // With this option, reset goes on to main instead of leaving the PC at 0.
        session.options.setBoolean("AutoRunToLabelOnReset", true);
        session.target.reset();
        assertEquals(main, pc(session));
    }

    @Test
    void simultaneousRunStepAndHaltMoveBothTargets() throws Exception {
        // A second session on the C64XP core of the same configuration, connected like the first.
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        session.memory.writeRegister("PC", 0x100);
        dsp.memory.writeRegister("PC", 0x200);
        // Each core gets a breakpoint ahead of its PC: 0x100 to 0x120 and 0x200 to 0x240.
        session.breakpoint.add(0x120);
        dsp.breakpoint.add(0x240);
        server.simultaneous.run();
        assertEquals(0x120, pc(session));
        assertEquals(0x240, pc(dsp));

        // One instruction on each core moves both PCs by 4.
        server.simultaneous.asmStepInto();
        assertEquals(0x124, pc(session));
        assertEquals(0x244, pc(dsp));

        server.simultaneous.runAsynch();
        // Neither target is halted during the simultaneous run; a simultaneous halt stops both.
        assertFalse(session.target.isHalted() || dsp.target.isHalted());
        server.simultaneous.halt();
        assertTrue(session.target.isHalted() && dsp.target.isHalted());
    }

    @Test
    void profileClockCountsTheInstructionsPassed() throws Exception {
        ProfileClock clock = session.clock;
        // The clock offers two events and counts CPU cycles until another event is chosen.
        assertEquals(2, clock.getEventCount());
        assertEquals("CPU.cycles", clock.getCurrentEvent());
        // Event names match without regard to case: cpu.INSTRUCTIONS is event 1, named
        // CPU.instructions.
        assertEquals(1, clock.getEventID("cpu.INSTRUCTIONS"));
        assertEquals("CPU.instructions", clock.getEventName(1));

        session.memory.loadProgram(PROGRAM);
        // main to exit: 8 instructions up to the call, 12 in add, 9 back in main
        assertEquals(29, clock.runBenchmark("CPU.instructions"));
        // runBenchmark leaves its event selected.
        assertEquals("CPU.instructions", clock.getCurrentEvent());
        clock.reset();
        assertEquals(0, clock.read());

        // With autoreset on, the count is cleared before each step, so after two one-instruction
        // steps it reads 1 instead of 2.
        clock.enable();
        clock.enableAutoreset();
        session.target.asmStep.into();
        session.target.asmStep.into();
        assertEquals(1, clock.read());
        clock.disableAutoreset();
        clock.disable();
        // With the clock disabled, this third step is not counted and the reading stays 1.
        session.target.asmStep.into();
        assertEquals(1, clock.read());
    }

    @Test
    void refusedOperationsGiveTheirErrors() throws Exception {
        // No program is loaded in this test, so stepping out and stepping by source line both fail
        // with 1003.
        ScriptingException noReturn = assertThrows(ScriptingException.class, () -> session.target.sourceStep.out());
        assertEquals(1003, noReturn.getErrorID());
        ScriptingException noLine = assertThrows(ScriptingException.class, () -> session.target.sourceStep.into());
        assertEquals(1003, noLine.getErrorID());
        // Stepping while the target runs asynchronously also gives 1003; halt then stops it so the
        // later checks start from a halted target.
        session.target.runAsynch();
        assertEquals(1003, assertThrows(ScriptingException.class, () -> session.target.asmStep.into()).getErrorID());
        session.target.halt();

        // Only reset types 0 and 1 exist, so index 2 gives 4007; event index 2 is out of range
        // too, and its id is left unchecked.
        assertEquals(4007, assertThrows(ScriptingException.class, () -> session.target.getResetType(2)).getErrorID());
        assertThrows(ScriptingException.class, () -> session.clock.getEventName(2));

        // After disconnect, run, step and halt give 4003, and reset type 0 reports it is not
        // allowed.
        session.target.disconnect();
        assertEquals(4003, assertThrows(ScriptingException.class, () -> session.target.run()).getErrorID());
        assertEquals(4003, assertThrows(ScriptingException.class, () -> session.target.asmStep.into()).getErrorID());
        assertEquals(4003, assertThrows(ScriptingException.class, () -> session.target.halt()).getErrorID());
        assertFalse(session.target.getResetType(0).isAllowed());
    }
}
