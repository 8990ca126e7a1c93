// Stand-in for the native debug engine: the breakpoint manager of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ti.xpcom.interfaces.dsIBreakpointActionListeners;
import com.ti.xpcom.interfaces.dsIBreakpointException;
import com.ti.xpcom.interfaces.dsIBreakpointManager;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEventData;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEvents;
import com.ti.xpcom.interfaces.dsIBreakpoints;
import com.ti.xpcom.interfaces.dsISourceFileResolveEventData;

/**
 * The breakpoints of a target. Type 0 is the software breakpoint, type 1 the hardware one. A
 * breakpoint is created, given a location, added, then enabled; enabling needs a location that
 * is set and resolved to an address. The user's breakpoints are the added ones that are not
 * system breakpoints. Groups are names, created and deleted here (a deleted group's breakpoints
 * are left in none). The one action is the probe points' File I/O ({@link BreakpointAction}).
 * <p>
 * A run halts at an address where {@link #halts} says so: never while breakpoints are skipped;
 * otherwise where an enabled breakpoint fires whose action halts the target ({@link Breakpoint}:
 * condition, skip count). Each breakpoint that fires fires onBreakpointHit.
 * <p>
 * A saved configuration is plain text: per breakpoint a line "breakpoint TYPE enabled|disabled",
 * then one line "PATH = VALUE" per editable property (locations as "address 0x..", "symbol
 * NAME", "source FILE:LINE" or "none"). Restoring adds its breakpoints to the present ones, up to
 * one that cannot be enabled. A breakpoint's serialization data is its part of that text; a
 * breakpoint created from such a text is not added.
 */
public class BreakpointManager extends Native {
    static final String[] TYPES = {"Breakpoint", "Hardware Breakpoint"};

    final Target target;
    /** The added breakpoints, in the order they were added. */
    final List<Breakpoint> breakpoints = new ArrayList<>();
    final List<String> groups = new ArrayList<>();
    final BreakpointAction fileIO = new BreakpointAction();
    private boolean skip;
    private int lastId;

    BreakpointManager(Target target) {
        super(dsIBreakpointManager.class, dsIBreakpointManagerEvents.class);
        this.target = target;
    }

    public int getNumBreakpointTypes() {
        return TYPES.length;
    }

    public String breakpointType(int type) {
        return TYPES[type];
    }

    public boolean isHardware(int type) {
        return type == 1;
    }

    /** The user may modify breakpoints of every type there is. */
    public boolean allowUserToModify(int type) {
        return type >= 0 && type < TYPES.length;
    }

    /** Every type halts at the very address it is placed at. */
    public boolean capablePrecisePCBreak(int type) {
        return allowUserToModify(type);
    }

    public Native createLocation() {
        return new BreakpointLocation(target);
    }

    public synchronized Native createBreakpoint(int type) {
        if (type < 0 || type >= TYPES.length) {
            throw new IllegalArgumentException("No breakpoint type " + type);
        }
        return new Breakpoint(target, type, ++lastId);
    }

    public synchronized void add(Breakpoint breakpoint) {
        if (!breakpoint.added) {
            breakpoint.added = true;
            breakpoints.add(breakpoint);
        }
    }

    public synchronized Native enable(Breakpoint breakpoint) {
        BreakpointLocation location = breakpoint.location();
        if (location.kind == BreakpointLocation.Kind.NONE) {
            return new Failure("Breakpoint " + breakpoint.id + " has no location");
        }
        if (!location.hasAddressLocation()) {
            return new Failure("The location " + location + " of breakpoint " + breakpoint.id + " cannot be resolved");
        }
        breakpoint.enabled = true;
        return null;
    }

    public synchronized Native addAndEnable(Breakpoint breakpoint) {
        add(breakpoint);
        return enable(breakpoint);
    }

    /** Adds the breakpoint, enabled when it was in the last debug state and can be. */
    public synchronized void addAndPlaceInLastDebugState(Breakpoint breakpoint) {
        add(breakpoint);
        if (breakpoint.inLastDebugState) {
            enable(breakpoint);
        }
    }

    public synchronized Native disable(Breakpoint breakpoint) {
        breakpoint.enabled = false;
        return null;
    }

    public synchronized void remove(Breakpoint breakpoint) {
        breakpoints.remove(breakpoint);
        breakpoint.added = false;
        breakpoint.enabled = false;
    }

    /**
     * Gives the breakpoint those properties, between the events onBeginBreakpointModify and
     * onBreakpointModified; an enabled breakpoint whose new location cannot be enabled keeps its
     * old properties.
     */
    public synchronized Native modify(Breakpoint breakpoint, BreakpointProperty.Set properties) {
        event("onBeginBreakpointModify").fire();
        BreakpointProperty.Set old = breakpoint.properties;
        breakpoint.properties = properties;
        Native failure = breakpoint.enabled ? enable(breakpoint) : null;
        if (failure != null) {
            breakpoint.properties = old;
        }
        event("onBreakpointModified").fire(breakpoint);
        return failure;
    }

    /** Starts the count of the breakpoint's hits again. */
    public synchronized Native resetCounter(Breakpoint breakpoint) {
        breakpoint.hits = 0;
        return null;
    }

    /** The added breakpoints that are enabled (0), disabled (1) or either (2), system ones too. */
    public Native getBreakpoints(int state) {
        return chosen(state, true, null);
    }

    /** The added breakpoints that are enabled (0), disabled (1) or either (2), but system ones. */
    public Native getUserBreakpoints(int state) {
        return chosen(state, false, null);
    }

    /** The added breakpoints in that state placed at the same place as the location. */
    public Native getBreakpointsByLocation(int state, BreakpointLocation location) {
        return chosen(state, true, location);
    }

    private Native chosen(int state, boolean system, BreakpointLocation at) {
        return new Collection(placed(state, system, at), dsIBreakpoints.class);
    }

    /** The added breakpoints in that state (system ones too or not), at the same place as the location (or anywhere: null). */
    synchronized List<Breakpoint> placed(int state, boolean system, BreakpointLocation at) {
        List<Breakpoint> chosen = new ArrayList<>();
        for (Breakpoint breakpoint : breakpoints) {
            if ((state == dsIBreakpointManager.BKPT_ENABLED_OR_DISABLED || breakpoint.enabled == (state == dsIBreakpointManager.BKPT_ENABLED))
                    && (system || !breakpoint.system) && (at == null || breakpoint.location().same(at))) {
                chosen.add(breakpoint);
            }
        }
        return chosen;
    }

    public synchronized int numGroups() {
        return groups.size();
    }

    public synchronized String group(int index) {
        return groups.get(index);
    }

    public synchronized void createGroup(String name) {
        if (!groups.contains(name)) {
            groups.add(name);
            event("onGroupCreated").fire(name);
        }
    }

    public synchronized void deleteGroup(String name) {
        if (groups.remove(name)) {
            for (Breakpoint breakpoint : breakpoints) {
                if (breakpoint.group.equals(name)) {
                    breakpoint.group = "";
                }
            }
            event("onGroupDeleted").fire(name);
        }
    }

    public synchronized boolean getSkipBreakpoints() {
        return skip;
    }

    public synchronized Native setSkipBreakpoints(boolean on) {
        skip = on;
        return null;
    }

    public boolean allowUserToSkipBreakpoints() {
        return true;
    }

    public Native getActionListeners() {
        return new Collection(List.of(fileIO), dsIBreakpointActionListeners.class);
    }

    /**
     * Places each source breakpoint at its line's address again; for each line still without
     * one, fires onSourceFileResolve, whose listener may name the file that has it.
     */
    public synchronized void forceSourceFileResolve() {
        for (Breakpoint breakpoint : breakpoints) {
            BreakpointLocation location = breakpoint.location();
            if (location.isSourceBased()) {
                location.setSourceLocation(location.symbolFile, location.line, location.file, true);
                if (location.address == null) {
                    event("onSourceFileResolve").fire(new SourceFile(location));
                }
            }
        }
    }

    /**
     * Whether a run halts at that address: never while breakpoints are skipped; otherwise where
     * an enabled breakpoint lies that fires (counting its hit) and whose action halts the target.
     */
    synchronized boolean halts(long address) {
        if (skip) {
            return false;
        }
        boolean halts = false;
        for (Breakpoint breakpoint : breakpoints) {
            if (breakpoint.enabled && Long.valueOf(address).equals(breakpoint.location().address) && breakpoint.hit()) {
                event("onBreakpointHit").fire(new Hit(breakpoint));
                halts |= breakpoint.haltsTarget();
            }
        }
        return halts;
    }

    /** Writes the breakpoints to the file; answers "" or the error text. */
    public synchronized String saveConfiguration(String file) {
        StringBuilder text = new StringBuilder();
        for (Breakpoint breakpoint : breakpoints) {
            text.append(breakpoint.text());
        }
        try {
            Files.write(Paths.get(file), text.toString().getBytes(StandardCharsets.UTF_8));
            return "";
        } catch (IOException e) {
            return "Cannot write the breakpoint configuration " + file + ": " + e;
        }
    }

    /** Adds the breakpoints of a saved configuration; answers "" or the error text. */
    public synchronized String restoreConfiguration(String file) {
        List<Breakpoint> loaded = new ArrayList<>();
        List<Boolean> enabled = new ArrayList<>();
        String error;
        try {
            error = read("Breakpoint configuration " + file, Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8), loaded, enabled);
        } catch (IOException e) {
            return "Cannot read the breakpoint configuration " + file + ": " + e;
        }
        if (error != null) {
            return error;
        }
        for (int i = 0; i < loaded.size(); i++) {
            add(loaded.get(i));
            Native failure = enabled.get(i) ? enable(loaded.get(i)) : null;
            if (failure != null) {
                remove(loaded.get(i));
                return ((Failure) failure).explanation;
            }
        }
        return "";
    }

    /** A new breakpoint (not added) from its serialization data; messageOut[0] is "" or why there is none. */
    public synchronized Native createBreakpointFromString(String text, String[] messageOut) {
        List<Breakpoint> loaded = new ArrayList<>();
        String error = read("Breakpoint text", Arrays.asList(text.split("\n")), loaded, new ArrayList<>());
        if (error == null && loaded.size() != 1) {
            error = "Breakpoint text holds " + loaded.size() + " breakpoints, not one";
        }
        messageOut[0] = error == null ? "" : error;
        return error == null ? loaded.get(0) : null;
    }

    /**
     * Reads breakpoints as a saved configuration writes them into new breakpoints, each with
     * whether it was enabled; answers null or the error text, naming the source and line.
     */
    private String read(String source, List<String> lines, List<Breakpoint> loaded, List<Boolean> enabled) {
        int number = 0;
        try {
            for (String line : lines) {
                number++;
                if (line.isBlank()) {
                    continue;
                }
                if (line.startsWith("breakpoint ")) {
                    String[] words = line.split(" ");
                    loaded.add((Breakpoint) createBreakpoint(Integer.parseInt(words[1])));
                    enabled.add(words[2].equals("enabled"));
                    continue;
                }
                int equals = line.indexOf(" =");
                BreakpointProperty property = loaded.isEmpty() || equals < 0 ? null
                        : loaded.get(loaded.size() - 1).properties.find(line.substring(0, equals));
                if (property == null) {
                    return source + ", line " + number + ": unexpected \"" + line + "\"";
                }
                String value = line.substring(equals + 2);
                property.setText(value.startsWith(" ") ? value.substring(1) : value);
            }
        } catch (RuntimeException e) {
            return source + ", line " + number + ": " + e.getMessage();
        }
        return null;
    }

    /** Why a breakpoint operation failed (dsIBreakpointException). */
    public static class Failure extends Native {
        final String explanation;

        Failure(String explanation) {
            super(dsIBreakpointException.class);
            this.explanation = explanation;
        }

        public boolean isExpected() {
            return false;
        }

        public String getExplanation() {
            return explanation;
        }
    }

    /** A breakpoint that fired (dsIBreakpointManagerEventData, the data of onBreakpointHit). */
    public static class Hit extends Native {
        final Breakpoint breakpoint;
        /** Whether it ran an action (a probe point's File I/O). */
        final boolean triggered;

        Hit(Breakpoint breakpoint) {
            super(dsIBreakpointManagerEventData.class);
            this.breakpoint = breakpoint;
            triggered = !breakpoint.hostFile().isEmpty();
        }

        public Native getBreakpoint() {
            return breakpoint;
        }

        public boolean getTriggeredAction() {
            return triggered;
        }
    }

    /**
     * A source breakpoint whose file no loaded program has the line of (dsISourceFileResolveEventData,
     * the data of onSourceFileResolve); the listener's answer places it at the file it names.
     */
    public static class SourceFile extends Native {
        final BreakpointLocation location;

        SourceFile(BreakpointLocation location) {
            super(dsISourceFileResolveEventData.class);
            this.location = location;
        }

        public String getSourceFile() {
            return location.file;
        }

        public void setResolvedSourceFile(String file, String symbolFile) {
            location.setSourceLocation(symbolFile, location.line, file, true);
        }
    }
}
