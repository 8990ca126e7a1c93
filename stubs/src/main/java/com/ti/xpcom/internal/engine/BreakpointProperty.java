// Stand-in for the native debug engine: a property of a breakpoint (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIBreakpointBooleanProperty;
import com.ti.xpcom.interfaces.dsIBreakpointFileProperty;
import com.ti.xpcom.interfaces.dsIBreakpointIntegerProperty;
import com.ti.xpcom.interfaces.dsIBreakpointLocationProperty;
import com.ti.xpcom.interfaces.dsIBreakpointProperties;
import com.ti.xpcom.interfaces.dsIBreakpointProperty;
import com.ti.xpcom.interfaces.dsIBreakpointStringProperty;

/**
 * One property of a breakpoint: a group (type 0, not editable, holding sub-properties), a
 * boolean (1), a location (2), an integer (3, shown in decimal), a file (4, no wildcards) or a
 * string (5). Its value is a Boolean, a {@link BreakpointLocation}, a Long or a String. A string
 * property may list the values it allows (others are refused); no other property lists any. A
 * location is allowed on the program page (0) alone, where the stand-in places every breakpoint.
 */
public class BreakpointProperty extends Native {
    static final Class<?>[] INTERFACES = {dsIBreakpointProperty.class, dsIBreakpointBooleanProperty.class,
            dsIBreakpointLocationProperty.class, dsIBreakpointIntegerProperty.class, dsIBreakpointFileProperty.class,
            dsIBreakpointStringProperty.class};

    final String name;
    final int type;
    final Set children = new Set();
    BreakpointProperty parent;
    Object value;
    /** The values a string property allows; none: any. */
    private List<String> allowed = List.of();

    BreakpointProperty(String name, int type, Object value) {
        super(INTERFACES[type]);
        this.name = name;
        this.type = type;
        this.value = value;
    }

    /** Allows those values alone; answers this property. */
    BreakpointProperty allowing(String... values) {
        allowed = List.of(values);
        return this;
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
        if (!allowed.isEmpty() && !allowed.contains(newValue)) {
            throw new IllegalArgumentException(name + " allows " + String.join(", ", allowed) + ", not " + newValue);
        }
        value = Native.of(newValue);
    }

    public int getNumAllowedValues() {
        return allowed.size();
    }

    public Object getAllowedValue(int index) {
        return allowed.get(index);
    }

    public int getNumWildcards() {
        return 0;
    }

    public String getWildCard(int index) {
        throw new IndexOutOfBoundsException(name + " has no wildcard " + index);
    }

    public boolean hasAllowedRange(long[] low, long[] high) {
        return false;
    }

    public int getDisplaySuggestion() {
        return dsIBreakpointIntegerProperty.DEC;
    }

    public int getNumAllowedPages() {
        return 1;
    }

    public int getAllowedPage(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException(name + " has one allowed page, not " + (index + 1));
        }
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
            default: setValue(text);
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

        /** Whether the other properties have the same values (their configuration text is the same). */
        public boolean equalTo(Set other) {
            return other != null && text().equals(other.text());
        }

        /** The editable properties as a saved configuration writes them: a line "PATH = VALUE" each. */
        String text() {
            List<String> paths = new ArrayList<>();
            collect("", paths);
            StringBuilder text = new StringBuilder();
            for (String path : paths) {
                text.append(path).append(" = ").append(find(path).text()).append('\n');
            }
            return text.toString();
        }

        /** Every editable property with its dotted path, in order. */
        private void collect(String prefix, List<String> paths) {
            for (BreakpointProperty property : items) {
                if (property.isEditable()) {
                    paths.add(prefix + property.name);
                }
                property.children.collect(prefix + property.name + ".", paths);
            }
        }
    }
}
