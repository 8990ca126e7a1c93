// Stand-in for the native debug engine: a property of a breakpoint (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIBreakpointBooleanProperty;
import com.ti.xpcom.interfaces.dsIBreakpointIntegerProperty;
import com.ti.xpcom.interfaces.dsIBreakpointLocationProperty;
import com.ti.xpcom.interfaces.dsIBreakpointProperties;
import com.ti.xpcom.interfaces.dsIBreakpointProperty;
import com.ti.xpcom.interfaces.dsIBreakpointStringProperty;

/**
 * One property of a breakpoint: a group (type 0, not editable, holding sub-properties), a
 * boolean (1), a location (2), an integer (3, shown in decimal) or a string (5). Its value is a
 * Boolean, a {@link BreakpointLocation}, a Long or a String.
 */
public class BreakpointProperty extends Native {
    static final Class<?>[] INTERFACES = {dsIBreakpointProperty.class, dsIBreakpointBooleanProperty.class,
            dsIBreakpointLocationProperty.class, dsIBreakpointIntegerProperty.class, null /* no file properties */,
            dsIBreakpointStringProperty.class};

    final String name;
    final int type;
    final Set children = new Set();
    BreakpointProperty parent;
    Object value;

    BreakpointProperty(String name, int type, Object value) {
        super(INTERFACES[type]);
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /** Adds a sub-property; answers this property. */
    BreakpointProperty with(BreakpointProperty child) {
        child.parent = this;
        children.items.add(child);
        return this;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return name;
    }

    public int getPropertyType() {
        return type;
    }

    public boolean isEditable() {
        return type != 0;
    }

    public boolean isDisabled() {
        return false;
    }

    public Native getSubBreakpointProperties() {
        return children;
    }

    public Native getParentBreakpointProperty() {
        return parent;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        value = Native.of(newValue);
    }

    public int getNumAllowedValues() {
        return 0;
    }

    public boolean hasAllowedRange(long[] low, long[] high) {
        return false;
    }

    public int getDisplaySuggestion() {
        return dsIBreakpointIntegerProperty.DEC;
    }

    public int getNumAllowedPages() {
        return 0;
    }

    /** The value as the configuration file keeps it. */
    String text() {
        return value instanceof BreakpointLocation ? ((BreakpointLocation) value).text() : String.valueOf(value);
    }

    /** Sets the value from its configuration text. */
    void setText(String text) {
        switch (type) {
            case 1: value = Boolean.valueOf(text); break;
            case 2: ((BreakpointLocation) value).setText(text); break;
            case 3: value = Long.decode(text); break;
            default: value = text;
        }
    }

    /** The properties of a breakpoint, or the sub-properties of one (dsIBreakpointProperties). */
    public static class Set extends Native {
        final List<BreakpointProperty> items = new ArrayList<>();

        Set() {
            super(dsIBreakpointProperties.class);
        }

        public int getCount() {
            return items.size();
        }

        public Native item(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        /** The property at a dotted path ("Action.Halt Target"), or null. */
        BreakpointProperty find(String path) {
            String[] names = path.split("[.]", 2);
            for (BreakpointProperty property : items) {
                if (property.name.equals(names[0])) {
                    return names.length == 1 ? property : property.children.find(names[1]);
                }
            }
            return null;
        }

        /** Every editable property with its dotted path, in order. */
        void collect(String prefix, List<String> paths) {
            for (BreakpointProperty property : items) {
                if (property.isEditable()) {
                    paths.add(prefix + property.name);
                }
                property.children.collect(prefix + property.name + ".", paths);
            }
        }
    }
}
