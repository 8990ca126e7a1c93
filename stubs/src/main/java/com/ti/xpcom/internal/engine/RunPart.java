// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsIRunControl;

/**
 * Execution of the simulated target: run, halt, steps, resets, restart and the profile clock.
 * Every instruction is 4 bytes and takes one cycle; going from address A to address B passes
 * |B - A| / 4 instructions, which the profile clock counts.
 * <ul>
 * <li>run: the target executes the instruction at the PC and goes on to the nearest enabled
 * breakpoint at or after the next one; with none there, to the program's exit symbol (unless the
 * PC is there already), halting there; with neither it runs until halt.</li>
 * <li>run with a condition: the same, passing by the breakpoints where the condition (a C
 * expression, evaluated with the PC at the breakpoint) does not hold; free run: the same,
 * passing by every breakpoint.</li>
 * <li>halt: a running target halts where it is.</li>
 * <li>steps (assembly and source, into and over): the PC moves by one instruction per step;
 * step out goes to the return-address register (LR on the ARM, B3 on the DSP) and is allowed
 * only when that register is not zero. Steps are allowed on a connected, halted target.</li>
 * <li>reset: the registers are zeroed (onReset 0); restart: the PC goes to the program's entry
 * point (onRestart 0). With the target's AutoRunToLabelOnReset / AutoRunToLabelOnRestart option
 * on, the target then runs to the AutoRunToLabelName label and halts there.</li>
 * </ul>
 * Each change of the execution state fires onExecutionStatusChanged before onRunning or onHalt
 * (with the PC).
 */
public class RunPart extends Part {
    /** Bytes of one instruction, on the ARM and on the DSP alike. */
    static final int INSTRUCTION = 4;

    final ProfileClock clock = new ProfileClock();
    private final Resets resets;
    private boolean running;
    private int haltReason = dsIRunControl.HALT_USER_REQUESTED;

    RunPart(Target target) {
        super(target);
        resets = new Resets(target);
    }

    private boolean connected() {
        return target.part(ConnectionPart.class).isConnected();
    }

    private MemoryPart memory() {
        return target.part(MemoryPart.class);
    }

    /** The program counter. */
    public long pc() {
        return memory().register("PC").longValue();
    }

    private long returnAddress() {
        return memory().register(target.getFamilyId() == 470 ? "LR" : "B3").longValue();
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
        if (running) {
            return;
        }
        start();
        long from = pc();
        Long stop = breakpoints ? target.part(BreakpointPart.class).nextBreakpoint(from + INSTRUCTION) : null;
        while (stop != null && condition != null && !target.part(ProgramPart.class).holds(condition, stop)) {
            stop = target.part(BreakpointPart.class).nextBreakpoint(stop + INSTRUCTION);
        }
        Long exit = target.part(ProgramPart.class).address("exit");
        if (stop != null) {
            stopAt(stop, dsIRunControl.HALT_SW_BREAKPOINT);
        } else if (exit != null && exit != from) {
            stopAt(exit, dsIRunControl.HALT_END_OF_APPLICATION);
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

    public boolean getStepIntoAllowed() {
        return getAsmStepIntoAllowed();
    }

    public boolean getStepOverAllowed() {
        return getAsmStepIntoAllowed();
    }

    public synchronized boolean getStepOutAllowed() {
        return getAsmStepIntoAllowed() && returnAddress() != 0;
    }

    public synchronized void asmStepInto(int steps) {
        step(pc() + (long) steps * INSTRUCTION);
    }

    public void asmStepOver(int steps) {
        asmStepInto(steps);
    }

    public void stepInto(int steps) {
        asmStepInto(steps);
    }

    public void stepOver(int steps) {
        asmStepInto(steps);
    }

    public synchronized void stepOut(int steps) {
        step(returnAddress());
    }

    private void step(long to) {
        start();
        stopAt(to, dsIRunControl.HALT_STEP_FINISHED);
    }

    /** Zeroes the registers (a reset of this target). */
    synchronized void reset() {
        running = false;
        memory().clearRegisters();
        fire("onReset", 0L);
        runToLabelIf("AutoRunToLabelOnReset");
    }

    public synchronized void restart() {
        running = false;
        Long entry = target.part(ProgramPart.class).entry();
        if (entry != null) {
            memory().setRegister("PC", BigInteger.valueOf(entry));
        }
        fire("onRestart", 0L);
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
                start();
                stopAt(label, dsIRunControl.HALT_SW_BREAKPOINT);
            }
        }
    }

    private void start() {
        running = true;
        clock.starting();
        fire("onExecutionStatusChanged");
        fire("onRunning");
    }

    private void stopAt(long address, int reason) {
        clock.passed(Math.abs(address - pc()) / INSTRUCTION);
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
