// Stand-in for the native debug engine: one breakpoint of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.Arrays;
import java.util.List;

import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;
import com.ti.xpcom.interfaces.dsIBreakpointLocations;

/**
 * A breakpoint: its type, identifier, added and enabled flags and its properties, whose
 * "Location" property holds where it is placed. Every type has the same properties:
 * Location, Condition (string), Skip Count (integer) and the group Action with Halt Target
 * (boolean), File (the host file of its File I/O action, "" for none) and Direction ("Read" or
 * "Write"). Its logical action is that File I/O action, with the file and direction as its
 * parameter (a copy: setting the logical action writes them). Besides its properties it has a
 * group name ("" for none), the system and last-debug-state flags and the count of its hits.
 * <p>
 * A hit is a run reaching it, enabled, where its condition holds (a condition that does not
 * evaluate counts as holding); once its hits have passed its skip count, a hit fires it: it
 * halts the target when its action does. Its description bits: enabled, hardware (type 1),
 * intrusive (its action halts the target), counter (a skip count), non-default action (it does
 * not halt, or has a File I/O action), conditional, and unresolved (a source line that no loaded
 * program has code for). It is never a watchpoint.
 */
public class Breakpoint extends Native {
    final Target target;
    int type;
    final int id;
    BreakpointProperty.Set properties = new BreakpointProperty.Set();
    boolean added;
    boolean enabled;
    String group = "";
    boolean system;
    boolean inLastDebugState;
    int hits;

    Breakpoint(Target target, int type, int id) {
        super(dsIBreakpoint.class);
        this.target = target;
        this.type = type;
        this.id = id;
        properties.items.add(new BreakpointProperty("Location", 2, new BreakpointLocation(target)));
        properties.items.add(new BreakpointProperty("Condition", 5, ""));
        properties.items.add(new BreakpointProperty("Skip Count", 3, 0L));
        properties.items.add(new BreakpointProperty("Action", 0, null)
                .with(new BreakpointProperty("Halt Target", 1, true))
                .with(new BreakpointProperty("File", 4, ""))
                .with(new BreakpointProperty("Direction", 5, "Read").allowing(BreakpointAction.DIRECTIONS)));
    }

    /** Where the breakpoint is placed. */
    BreakpointLocation location() {
        return (BreakpointLocation) properties.find("Location").value;
    }

    private long skipCount() {
        return (Long) properties.find("Skip Count").value;
    }

    /** Whether its action halts the target. */
    boolean haltsTarget() {
        return (Boolean) properties.find("Action.Halt Target").value;
    }

    /** The host file of its File I/O action, "" when it has none. */
    String hostFile() {
        return (String) properties.find("Action.File").value;
    }

    /** Counts a hit where the condition holds; answers whether it fires (its skip count of hits passed). */
    boolean hit() {
        String condition = getLogicalCondition();
        try {
            if (!condition.isBlank() && target.part(ProgramPart.class).evaluate(condition).value.signum() == 0) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            // a condition that does not evaluate holds
        }
        return ++hits > skipCount();
    }

    /** The breakpoint as a saved configuration writes it: "breakpoint TYPE enabled|disabled", then its properties. */
    String text() {
        return "breakpoint " + type + (enabled ? " enabled\n" : " disabled\n") + properties.text();
    }

    public int getType() {
        return type;
    }

    public void setType(int newType) {
        if (newType < 0 || newType >= BreakpointManager.TYPES.length) {
            throw new IllegalArgumentException("No breakpoint type " + newType);
        }
        type = newType;
    }

    public boolean getIsEnabled() {
        return enabled;
    }

    public boolean getIsAdded() {
        return added;
    }

    /** The identifier, or -1 while the breakpoint is at a symbol or source line that does not resolve. */
    public int getLegacyIdentifier() {
        BreakpointLocation location = location();
        return (location.isSymbolicBased() || location.isSourceBased()) && !location.hasAddressLocation() ? -1 : id;
    }

    public void setPrecisePCBreak(BreakpointLocation location) {
        properties.find("Location").value = location;
    }

    /** Whether it breaks at a precise PC: its location has an address. */
    public boolean getPrecisePCBreak() {
        return location().address != null;
    }

    public Native getLocations() {
        return new Collection(List.of(location()), dsIBreakpointLocations.class);
    }

    /** Sets its one location (index 0). */
    public void setLocation(int index, BreakpointLocation location) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("A breakpoint has one location, not " + (index + 1));
        }
        setPrecisePCBreak(location);
    }

    public Native getBreakpointProperties() {
        return properties;
    }

    public void setBreakpointProperties(BreakpointProperty.Set newProperties) {
        properties = newProperties;
    }

    public String getBreakpointGroup() {
        return group;
    }

    public void setBreakpointGroup(String newGroup) {
        group = newGroup;
    }

    public boolean getIsSystem() {
        return system;
    }

    public void setIsSystem(boolean newSystem) {
        system = newSystem;
    }

    public boolean getInLastDebugState() {
        return inLastDebugState;
    }

    public void setInLastDebugState(boolean newState) {
        inLastDebugState = newState;
    }

    public String getLogicalCondition() {
        return (String) properties.find("Condition").value;
    }

    public void setLogicalCondition(String condition) {
        properties.find("Condition").value = condition;
    }

    /** The skip count; the skips still to come go to remaining[0]. */
    public int getLogicalSkipCount(int[] remaining) {
        remaining[0] = (int) Math.max(0, skipCount() - hits);
        return (int) skipCount();
    }

    public void setLogicalSkipCount(int count) {
        properties.find("Skip Count").value = (long) count;
    }

    /** The File I/O action, a copy of its parameter going to parameterOut[0] (both null without one). */
    public Native getLogicalAction(dsIBreakpointActionParameter[] parameterOut) {
        boolean none = hostFile().isEmpty();
        String direction = (String) properties.find("Action.Direction").value;
        parameterOut[0] = none ? null : (dsIBreakpointActionParameter)
                new BreakpointAction.Parameter(hostFile(), Arrays.asList(BreakpointAction.DIRECTIONS).indexOf(direction)).proxy();
        return none ? null : target.part(BreakpointPart.class).manager.fileIO;
    }

    /** Sets the File I/O action's file and direction from the parameter; no action (or no file) removes it. */
    public void setLogicalAction(BreakpointAction.Parameter parameter, BreakpointAction action) {
        properties.find("Action.File").value = action == null ? "" : parameter.string;
        properties.find("Action.Direction").value = BreakpointAction.DIRECTIONS[action == null ? 0 : parameter.index];
    }

    public int getDescriptionBitfield() {
        BreakpointLocation location = location();
        return (enabled ? dsIBreakpoint.BREAKPOINT_ICON_ENABLED : 0) | (type == 1 ? dsIBreakpoint.BREAKPOINT_ICON_HARDWARE : 0)
                | (haltsTarget() ? dsIBreakpoint.BREAKPOINT_ICON_INTRUSIVE : 0)
                | (skipCount() > 0 ? dsIBreakpoint.BREAKPOINT_ICON_COUNTER : 0)
                | (haltsTarget() && hostFile().isEmpty() ? 0 : dsIBreakpoint.BREAKPOINT_ICON_NON_DEFAULT_ACTION)
                | (getLogicalCondition().isBlank() ? 0 : dsIBreakpoint.BREAKPOINT_ICON_CONDITIONAL)
                | (location.isSourceBased() && location.address == null ? dsIBreakpoint.BREAKPOINT_ICON_UNRESOLVED : 0);
    }

    /** The same breakpoint in effect: the same type and property values. */
    public boolean isEqual(Breakpoint other) {
        return other != null && type == other.type && properties.equalTo(other.properties);
    }

    /** A new breakpoint, not added, with this one's type, properties, group and flags. */
    public Native createClone() {
        Breakpoint clone = (Breakpoint) target.part(BreakpointPart.class).manager.createBreakpointFromString(text(), new String[1]);
        clone.group = group;
        clone.system = system;
        clone.inLastDebugState = inLastDebugState;
        return clone;
    }

    /** The breakpoint as the saved configuration writes it (errorOut[0] is "": it cannot fail). */
    public String getSerializationData(String[] errorOut) {
        errorOut[0] = "";
        return text();
    }

    @Override
    public String toString() {
        return "Breakpoint " + id + " at " + location();
    }
}
