// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.Deque;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIRunControl;

/**
 * Execution of the simulated target: run, halt, steps, resets, restart and the profile clock.
 * Run and the steps walk the program one instruction (4 bytes, one cycle) at a time from the PC,
 * reading each instruction word from memory; the profile clock counts the instructions walked.
 * <ul>
 * <li>On the ARM (A32 code; conditions are not evaluated: every instruction is taken): a branch
 * with link (BL) sets LR to the next instruction, keeps that address as its call's return address
 * and goes to its target; a return (BX LR, an LDM or POP that loads the PC, a MOV to the PC) goes
 * back to the return address of the latest call not yet returned, or to LR when the walks made
 * none (the calls are kept across runs and steps; reset and restart forget them); B goes to its
 * target; any other instruction passes to the next one. The C64x+ runs no program: there every
 * instruction passes to the next one.</li>
 * <li>run: halts at the first instruction it reaches (not the one it starts at) where
 * {@link BreakpointPart#halts} says so, or else at the program's exit symbol.</li>
 * <li>run with a condition: the same, passing by the breakpoints where the condition (a C
 * expression, evaluated with the PC at the breakpoint) does not hold; free run: the same,
 * passing by every breakpoint.</li>
 * <li>steps: assembly step into goes one instruction; assembly step over likewise, but over a
 * call up to its return; source step into goes up to the first instruction that starts a row of
 * the line table for another line than the one the step started in, source step over likewise
 * but not inside calls; step out goes up to the return of the current function (on the C64x+ it
 * goes to B3 at once). A step also halts at a breakpoint it reaches before its end. Steps are
 * allowed on a connected, halted target; source steps only where the PC lies in a source line,
 * step out only when the return-address register (LR, B3) is not zero.</li>
 * <li>A walk that reaches no stop within {@value #LIMIT} instructions (a loop such as the one in
 * exit) ends there: the PC stays where it got to, and the target runs until halt.</li>
 * <li>halt: a running target halts where it is.</li>
 * <li>reset: the registers are zeroed (onReset 0); restart: the PC goes to the program's entry
 * point (onRestart 0). With the target's AutoRunToLabelOnReset / AutoRunToLabelOnRestart option
 * on, the PC then goes to the AutoRunToLabelName label at once and halts there (as does step out
 * on the C64x+: the clock counts the instructions between the two addresses).</li>
 * </ul>
 * Each change of the execution state fires onExecutionStatusChanged before onRunning or onHalt
 * (with the PC). Run, the steps, reset and restart fail (XPCOMException) while the target is not
 * connected.
 */
public class RunPart extends Part {
    /** Bytes of one instruction, on the ARM and on the DSP alike. */
    static final int INSTRUCTION = 4;
    /** The most instructions one walk goes through. */
    static final int LIMIT = 1 << 20;

    final ProfileClock clock = new ProfileClock();
    private final Resets resets;
    private boolean running;
    private int haltReason = dsIRunControl.HALT_USER_REQUESTED;
    /** The return addresses of the calls walked and not yet returned, the latest first. */
    private final Deque<Long> calls = new ArrayDeque<>();
    /** Calls entered less returns taken since the current step started. */
    private int depth;
    /** The line-table row the current step started in (null: none). */
    private LineTable.Row from;

    RunPart(Target target) {
        super(target);
        resets = new Resets(target);
    }

    private boolean connected() {
        return target.part(ConnectionPart.class).isConnected();
    }

    /** Fails the call, as the engine fails one, unless the target is connected. */
    private void requireConnected() {
        if (!connected()) {
            throw new XPCOMException("The target " + target.getPathName() + " is not connected");
        }
    }

    private MemoryPart memory() {
        return target.part(MemoryPart.class);
    }

    /** The program counter. */
    public long pc() {
        return memory().register("PC").longValue();
    }

    private boolean arm() {
        return target.getFamilyId() == 470;
    }

    private long returnAddress() {
        return memory().register(arm() ? "LR" : "B3").longValue();
    }

    private Symbols symbols() {
        return target.part(ProgramPart.class).symbols;
    }

    public boolean getCapableExecutionControl() {
        return connected();
    }

    public boolean getCapableFreeRun() {
        return connected();
    }

    /** The stand-in has no low-power run. */
    public boolean getCapableLowPowerRun() {
        return false;
    }

    public void run() {
        run(null, true);
    }

    public void runWithCondition(String condition) {
        run(condition, true);
    }

    public void freeRun() {
        run(null, false);
    }

    public synchronized int getExecutionState(boolean[] powered, boolean[] secured, int[] haltInfo) {
        if (secured != null && secured.length > 0) {
            secured[0] = false;
        }
        if (powered != null && powered.length > 0) {
            powered[0] = connected();
        }
        if (haltInfo != null && haltInfo.length > 0) {
            haltInfo[0] = haltReason;
        }
        return !connected() ? dsIRunControl.STATUS_UNKNOWN : running ? dsIRunControl.STATUS_RUNNING : dsIRunControl.STATUS_HALTED;
    }

    /** A run: breakpoints stop it (when they do) where the condition (null: none) holds. */
    synchronized void run(String condition, boolean breakpoints) {
        requireConnected();
        if (!running) {
            walk(0, null, condition, breakpoints);
        }
    }

    public synchronized void halt() {
        if (running) {
            stopAt(pc(), dsIRunControl.HALT_USER_REQUESTED);
        }
    }

    public synchronized boolean getAsmStepIntoAllowed() {
        return connected() && !running;
    }

    public boolean getAsmStepOverAllowed() {
        return getAsmStepIntoAllowed();
    }

    public synchronized boolean getStepIntoAllowed() {
        return getAsmStepIntoAllowed() && symbols().line(pc()) != null;
    }

    public boolean getStepOverAllowed() {
        return getStepIntoAllowed();
    }

    public synchronized boolean getStepOutAllowed() {
        return getAsmStepIntoAllowed() && returnAddress() != 0;
    }

    public synchronized void asmStepInto(int steps) {
        requireConnected();
        walk(steps, address -> true, null, true);
    }

    public synchronized void asmStepOver(int steps) {
        requireConnected();
        walk(steps, address -> depth <= 0, null, true);
    }

    public synchronized void stepInto(int steps) {
        requireConnected();
        walk(steps, this::startsLine, null, true);
    }

    public synchronized void stepOver(int steps) {
        requireConnected();
        walk(steps, address -> depth <= 0 && startsLine(address), null, true);
    }

    public synchronized void stepOut(int steps) {
        requireConnected();
        if (arm()) {
            walk(steps, address -> depth < 0, null, true);
        } else {
            jump(returnAddress(), dsIRunControl.HALT_STEP_FINISHED);
        }
    }

    /** True when a row of the line table for another line than the step's first starts at the address. */
    private boolean startsLine(long address) {
        LineTable.Row row = symbols().line(address);
        // a row starts where the instruction before lies in another row (or in none)
        return row != null && row != symbols().line(address - INSTRUCTION)
                && (from == null || row.line != from.line || !row.file.equals(from.file));
    }

    /** Where a step ends, asked at each instruction it reaches. */
    private interface End {
        boolean at(long address);
    }

    /**
     * Walks from the PC (see the top comment): a run (no end) up to a breakpoint (where the
     * condition holds; none when breakpoints is false) or the exit
     * symbol, that many steps up to their ends or a breakpoint; halts there, or stays running
     * after {@link #LIMIT} instructions without a stop.
     */
    private void walk(int steps, End end, String condition, boolean breakpoints) {
        start();
        Long exit = end == null ? target.part(ProgramPart.class).address("exit") : null;
        long address = pc();
        depth = 0;
        from = symbols().line(address);
        for (int count = 1; count <= LIMIT; count++) {
            address = next(address);
            int reason = -1;
            if (end != null && end.at(address)) {
                depth = 0;
                from = symbols().line(address);
                reason = --steps <= 0 ? dsIRunControl.HALT_STEP_FINISHED : -1;
            } else if (breakpoints && target.part(BreakpointPart.class).halts(address)
                    && (condition == null || target.part(ProgramPart.class).holds(condition, address))) {
                reason = dsIRunControl.HALT_SW_BREAKPOINT;
            } else if (exit != null && exit == address) {
                reason = dsIRunControl.HALT_END_OF_APPLICATION;
            }
            if (reason >= 0) {
                clock.passed(count);
                stopAt(address, reason);
                return;
            }
        }
        clock.passed(LIMIT);
        memory().setRegister("PC", BigInteger.valueOf(address));
    }

    /** Executes the instruction at the address (see the top comment); answers the address of the next one. */
    private long next(long address) {
        long next = address + INSTRUCTION;
        if (!arm()) {
            return next;
        }
        int word = (int) memory().load(0, address, INSTRUCTION);
        // Condition 0xF is left out here, so BLX with an immediate, which on an ARM branches with
        // link into Thumb code, passes to the next instruction like any other.
        if (word >>> 28 != 0xF && (word & 0x0E000000) == 0x0A000000) { // B, BL
            if ((word & 0x01000000) != 0) {
                memory().setRegister("LR", BigInteger.valueOf(next));
                calls.push(next);
                depth++;
            }
            return (address + 8 + ((word << 8) >> 6)) & 0xFFFFFFFFL;
        }
        // Only these forms count as returns. Other writes of the PC, such as BX or BLX with
        // another register or LDR PC in other addressing modes, pass to the next instruction,
        // where an ARM would branch. A MOV to the PC goes back to the latest call, not to the
        // value moved.
        boolean returns = (word & 0x0FFFFFFF) == 0x012FFF1E // BX LR
                || (word & 0x0E108000) == 0x08108000 // LDM with the PC (POP of several)
                || (word & 0x0FFFFFFF) == 0x049DF004 // LDR PC, [SP], #4 (POP {PC})
                || (word & 0x0DEFF000) == 0x01A0F000; // MOV PC, ...
        if (returns) {
            depth--;
            return calls.isEmpty() ? returnAddress() : calls.pop();
        }
        return next;
    }

    /** Zeroes the registers (a reset of this target). */
    synchronized void reset() {
        requireConnected();
        running = false;
        calls.clear();
        memory().clearRegisters();
        fire("onReset", 0L);
        runToLabelIf("AutoRunToLabelOnReset");
    }

    public synchronized void restart() {
        requireConnected();
        running = false;
        calls.clear();
        Long entry = target.part(ProgramPart.class).entry();
        if (entry != null) {
            memory().setRegister("PC", BigInteger.valueOf(entry));
        }
        fire("onRestart", 0L);
        target.part(DevicePart.class).refresh(dsIRefreshEvents.enumRestart);
        runToLabelIf("AutoRunToLabelOnRestart");
    }

    /**
     * With that option of the target on, runs to the AutoRunToLabelName label and halts there
     * (the target stays where it is when the program has no such label).
     */
    public synchronized void runToLabelIf(String option) {
        String path = target.getPathName();
        String isa = target.getTargetType();
        if (Boolean.TRUE.equals(DebugProperties.option(path, isa, option, false))) {
            Long label = target.part(ProgramPart.class).address(String.valueOf(DebugProperties.option(path, isa, "AutoRunToLabelName", "main")));
            if (label != null) {
                jump(label, dsIRunControl.HALT_SW_BREAKPOINT);
            }
        }
    }

    private void start() {
        running = true;
        clock.starting();
        fire("onExecutionStatusChanged");
        fire("onRunning");
    }

    /** Goes to the address at once and halts there; the clock counts the instructions between. */
    private void jump(long address, int reason) {
        start();
        clock.passed(Math.abs(address - pc()) / INSTRUCTION);
        stopAt(address, reason);
    }

    private void stopAt(long address, int reason) {
        memory().setRegister("PC", BigInteger.valueOf(address));
        running = false;
        haltReason = reason;
        fire("onExecutionStatusChanged");
        fire("onHalt", TargetData.of(address));
    }

    public Native getProfileClockManager() {
        return clock;
    }

    public Native dsIGetResetControl_get() {
        return resets;
    }
}
