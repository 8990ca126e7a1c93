// Stand-in for the native debug engine: one breakpoint of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIBreakpoint;

/**
 * A breakpoint: its type, identifier, added and enabled flags and its properties, whose
 * "Location" property holds where it is placed. Every type has the same properties:
 * Location, Condition (string), Skip Count (integer) and the group Action with Halt Target
 * (boolean).
 */
public class Breakpoint extends Native {
    final int type;
    final int id;
    BreakpointProperty.Set properties = new BreakpointProperty.Set();
    boolean added;
    boolean enabled;

    Breakpoint(Target target, int type, int id) {
        super(dsIBreakpoint.class);
        this.type = type;
        this.id = id;
        properties.items.add(new BreakpointProperty("Location", 2, new BreakpointLocation(target)));
        properties.items.add(new BreakpointProperty("Condition", 5, ""));
        properties.items.add(new BreakpointProperty("Skip Count", 3, 0L));
        properties.items.add(new BreakpointProperty("Action", 0, null)
                .with(new BreakpointProperty("Halt Target", 1, true)));
    }

    /** Where the breakpoint is placed. */
    BreakpointLocation location() {
        return (BreakpointLocation) properties.find("Location").value;
    }

    public int getType() {
        return type;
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

    public Native getBreakpointProperties() {
        return properties;
    }

    public void setBreakpointProperties(BreakpointProperty.Set newProperties) {
        properties = newProperties;
    }

    @Override
    public String toString() {
        return "Breakpoint " + id + " at " + location();
    }
}
