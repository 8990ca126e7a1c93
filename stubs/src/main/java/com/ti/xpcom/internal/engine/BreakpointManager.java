// Stand-in for the native debug engine: the breakpoint manager of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIBreakpointException;
import com.ti.xpcom.interfaces.dsIBreakpointManager;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEvents;
import com.ti.xpcom.interfaces.dsIBreakpoints;

/**
 * The breakpoints of a target. Type 0 is the software breakpoint, type 1 the hardware one. A
 * breakpoint is created, given a location, added, then enabled; enabling needs a location that
 * is set and resolved to an address.
 *
 * A saved configuration is plain text: per breakpoint a line "breakpoint TYPE enabled|disabled",
 * then one line "PATH = VALUE" per editable property (locations as "address 0x..", "symbol
 * NAME", "source FILE:LINE" or "none"). Restoring adds its breakpoints to the present ones, up to
 * one that cannot be enabled.
 */
public class BreakpointManager extends Native {
    static final String[] TYPES = {"Breakpoint", "Hardware Breakpoint"};

    final Target target;
    /** The added breakpoints, in the order they were added. */
    final List<Breakpoint> breakpoints = new ArrayList<>();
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

    public synchronized Native disable(Breakpoint breakpoint) {
        breakpoint.enabled = false;
        return null;
    }

    public synchronized void remove(Breakpoint breakpoint) {
        breakpoints.remove(breakpoint);
        breakpoint.added = false;
        breakpoint.enabled = false;
    }

    /** The added breakpoints that are enabled (0), disabled (1) or either (2). */
    public synchronized Native getUserBreakpoints(int state) {
        List<Breakpoint> chosen = new ArrayList<>();
        for (Breakpoint breakpoint : breakpoints) {
            if (state == dsIBreakpointManager.BKPT_ENABLED_OR_DISABLED || breakpoint.enabled == (state == dsIBreakpointManager.BKPT_ENABLED)) {
                chosen.add(breakpoint);
            }
        }
        return new Collection(chosen, dsIBreakpoints.class);
    }

    /** True when an enabled breakpoint lies at that address. */
    synchronized boolean halts(long address) {
        for (Breakpoint breakpoint : breakpoints) {
            Long at = breakpoint.location().address;
            if (breakpoint.enabled && at != null && at == address) {
                return true;
            }
        }
        return false;
    }

    /** Writes the breakpoints to the file; answers "" or the error text. */
    public synchronized String saveConfiguration(String file) {
        StringBuilder text = new StringBuilder();
        for (Breakpoint breakpoint : breakpoints) {
            text.append("breakpoint ").append(breakpoint.type).append(breakpoint.enabled ? " enabled\n" : " disabled\n");
            List<String> paths = new ArrayList<>();
            breakpoint.properties.collect("", paths);
            for (String path : paths) {
                text.append(path).append(" = ").append(breakpoint.properties.find(path).text()).append('\n');
            }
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
        int number = 0;
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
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
                    return "Breakpoint configuration " + file + ", line " + number + ": unexpected \"" + line + "\"";
                }
                String value = line.substring(equals + 2);
                property.setText(value.startsWith(" ") ? value.substring(1) : value);
            }
        } catch (IOException e) {
            return "Cannot read the breakpoint configuration " + file + ": " + e;
        } catch (RuntimeException e) {
            return "Breakpoint configuration " + file + ", line " + number + ": " + e.getMessage();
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
}
