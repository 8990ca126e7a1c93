// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.List;

import com.ti.xpcom.interfaces.dsIBreakpointManager;

/**
 * Breakpoints and global breakpoints of the simulated target. Global breakpoints are one switch,
 * off at first; changing it fires onGlobalBreakpointsChanged with the new state.
 * <p>
 * The user's older calls (dsIDspUserBreakpoints) set, find and remove the user's breakpoints at
 * an address or at a source file and line (placed at the line's address in the loaded programs),
 * added and enabled: a breakpoint halts where its condition holds; a probe point is one with the
 * File I/O action ({@link BreakpointAction}) on its host file, reading or writing, that does not
 * halt. Its data address and length are not kept, as the stand-in moves no data.
 */
public class BreakpointPart extends Part {

    final BreakpointManager manager;
    private boolean global;

    BreakpointPart(Target target) {
        super(target);
        manager = new BreakpointManager(target);
    }

    /** Whether a run halts at that address ({@link BreakpointManager#halts}); asking counts the hits there. */
    public boolean halts(long address) {
        return manager.halts(address);
    }

    public Native getBreakpointManager() {
        return manager;
    }

    public boolean canModifyGlobalBreakpoints() {
        return true;
    }

    public synchronized boolean getGlobalBreakpoints() {
        return global;
    }

    public synchronized void setGlobalBreakpoints(boolean enabled) {
        global = enabled;
        fire("onGlobalBreakpointsChanged", enabled);
    }

    public void addBreakPoint(TargetData address, String condition) {
        place(at(address), condition, null);
    }

    public void addBreakPointByLine(String file, int line, String condition) {
        place(line(file, line), condition, null);
    }

    public void addProbePointFileIO(String hostFile, TargetData data, int length, boolean read, TargetData address, String condition) {
        place(at(address), condition, new BreakpointAction.Parameter(hostFile, read ? 0 : 1));
    }

    public void addProbePointFileIOByLine(String hostFile, TargetData data, int length, boolean read, String file, int line,
            String condition) {
        place(line(file, line), condition, new BreakpointAction.Parameter(hostFile, read ? 0 : 1));
    }

    public void removeBreakPoint(TargetData address) {
        set(at(address), false).forEach(manager::remove);
    }

    public void removeBreakPointByLine(String file, int line) {
        set(line(file, line), false).forEach(manager::remove);
    }

    public boolean breakPointSet(TargetData address) {
        return !set(at(address), false).isEmpty();
    }

    public boolean breakPointSetByLine(String file, int line) {
        return !set(line(file, line), false).isEmpty();
    }

    public boolean probePointSet(TargetData address) {
        return !set(at(address), true).isEmpty();
    }

    public boolean probePointSetByLine(String file, int line) {
        return !set(line(file, line), true).isEmpty();
    }

    private BreakpointLocation at(TargetData address) {
        BreakpointLocation location = new BreakpointLocation(target);
        location.setAddressLocationByLong_Deprecated(address.value.longValue());
        return location;
    }

    private BreakpointLocation line(String file, int line) {
        BreakpointLocation location = new BreakpointLocation(target);
        location.setSourceLocation("", line, file, true);
        return location;
    }

    /** The user's probe points, or their other breakpoints, at the location. */
    private List<Breakpoint> set(BreakpointLocation location, boolean probe) {
        List<Breakpoint> set = manager.placed(dsIBreakpointManager.BKPT_ENABLED_OR_DISABLED, false, location);
        set.removeIf(breakpoint -> breakpoint.hostFile().isEmpty() == probe);
        return set;
    }

    /** Adds and enables a breakpoint at the location with the condition; a probe point with that File I/O parameter. */
    private void place(BreakpointLocation location, String condition, BreakpointAction.Parameter probe) {
        Breakpoint breakpoint = (Breakpoint) manager.createBreakpoint(0);
        breakpoint.setLocation(0, location);
        breakpoint.setLogicalCondition(condition);
        if (probe != null) {
            breakpoint.properties.find("Action.Halt Target").value = false;
            breakpoint.setLogicalAction(probe, manager.fileIO);
        }
        manager.addAndEnable(breakpoint);
    }
}
