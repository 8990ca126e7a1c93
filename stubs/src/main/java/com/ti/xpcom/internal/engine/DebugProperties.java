// Stand-in for the native debug engine: the debug properties component "@ti.com/DebugProperties;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.*;

/**
 * The debugger options database: one set of properties per target path and ISA (or per ISA, or
 * the generic set), each made from the table in {@link PropertySet#PropertySet}. A set is a tree:
 * nodes and groups hold other properties; the leaves are booleans, numbers (with a range),
 * strings, string and choice lists (with allowed values), texts and buttons. Changing a value
 * fires the set's onPropertyValueChanged with the property's ID; a property whose disable status
 * changes fires onDisableStatusChanged with its ID. Settings are saved and loaded as "ID=value"
 * lines.
 */
public class DebugProperties extends Native {
    private final Map<String, PropertySet> sets = new HashMap<>();
    private String databaseName = "";

    /** The options database the Java side created last (the component is one per runtime). */
    private static volatile DebugProperties current;

    public DebugProperties() {
        super(dsIDebugPropertiesManager.class);
        current = this;
    }

    /** A value of a target's options (the fallback before the Java side created the database). */
    static Object option(String path, String isa, String id, Object fallback) {
        DebugProperties properties = current;
        return properties == null ? fallback : properties.set(path, isa).value(id, fallback);
    }

    private synchronized PropertySet set(String path, String isa) {
        return sets.computeIfAbsent(path + "|" + isa, key -> new PropertySet(path, isa));
    }

    public Native getGenericProperties() {
        return set("", "");
    }

    public Native getISAProperties(String isa) {
        return set("", isa);
    }

    public Native getDebugProperties(String path, String isa) {
        return set(path, isa);
    }

    public Native getDebugPropertiesWithAttributes(String path, String isa, String database, long count, String[] names, String[] values) {
        return set(path, isa + "|" + database);
    }

    public synchronized String getDatabaseName() {
        return databaseName;
    }

    public synchronized void setDatabaseName(String name) {
        databaseName = name;
    }

    /** The properties of one target: a tree, and every property by ID in tree order. */
    public static class PropertySet extends Native {
        private final String path;
        private final String isa;
        final Map<String, Property> properties = new LinkedHashMap<>();
        private final List<Property> roots = new ArrayList<>();

        PropertySet(String path, String isa) {
            super(dsIDebugProperties.class, dsIDebugPropertiesEvents.class);
            this.path = path;
            this.isa = isa;
            Property autoRun = add(null, "AutoRunOptions", "Auto run options", dsIProperty.TYPE_NODE, null);
            add(autoRun, "AutoRunToLabelOnRestart", "On a restart, run to the label", dsIProperty.TYPE_BOOLEAN_PROPERTY, false);
            add(autoRun, "AutoRunToLabelOnReset", "On a reset, run to the label", dsIProperty.TYPE_BOOLEAN_PROPERTY, false);
            add(autoRun, "AutoRunToLabelName", "Label to run to", dsIProperty.TYPE_STRING_PROPERTY, "main");
            Property callStack = add(null, "CallStackOptions", "Call stack options", dsIProperty.TYPE_NODE, null);
            add(callStack, "LimitCallStackDepth", "Limit the call stack depth", dsIProperty.TYPE_BOOLEAN_PROPERTY, false);
            Property depth = add(callStack, "CallStackDepth", "Deepest call stack shown", dsIProperty.TYPE_NUMERIC_PROPERTY, 100);
            depth.range = new int[] {1, 1000};
            depth.disabledUnless = "LimitCallStackDepth";
            Property disassembly = add(null, "DisassemblyOptions", "Disassembly options", dsIProperty.TYPE_NODE, null);
            Property display = add(disassembly, "DisassemblyDisplay", "Display", dsIProperty.TYPE_GROUP, null);
            add(display, "DisassemblyStyle", "Style", dsIProperty.TYPE_CHOICE_LIST_PROPERTY, "Mnemonic").allowed =
                Arrays.asList("Mnemonic", "Algebraic");
            add(display, "AddrRadix", "Address radix", dsIProperty.TYPE_STRING_LIST_PROPERTY, "Hex").allowed =
                Arrays.asList("Hex", "Decimal", "Octal");
            add(display, "DisplayOpCode", "Show the opcodes", dsIProperty.TYPE_BOOLEAN_PROPERTY, true);
            add(disassembly, "DisassemblyNote", "These options apply to the disassembly view of " + (isa.isEmpty() ? "every target" : isa),
                dsIProperty.TYPE_TEXT_PROPERTY, null);
            add(disassembly, "RestoreDisassemblyOptions", "Restore the defaults", dsIProperty.TYPE_BUTTON, null).action =
                "loadDefaultSettings DisassemblyOptions";
        }

        private Property add(Property parent, String id, String name, int type, Object value) {
            Property property = new Property(this, parent, id, name, type, value);
            properties.put(id, property);
            (parent == null ? roots : parent.children).add(property);
            return property;
        }

        public String getTargetFullPath() {
            return path;
        }

        public String getTargetType() {
            return isa;
        }

        public Native getRootMenuElements() {
            return new PropertyList(roots);
        }

        public synchronized Native getProperty(String id) {
            return properties.get(id);
        }

        /** The value of a property (its default when there is no such property). */
        public synchronized Object value(String id, Object fallback) {
            Property property = properties.get(id);
            return property == null ? fallback : property.value;
        }

        public synchronized String saveSettings() {
            return settings(properties.values());
        }

        public synchronized String saveSettingsById(String id) {
            return settings(subtree(id));
        }

        /** Sets the values of "ID=value" lines; nothing is set unless every line is valid. */
        public void loadSettings(String text) {
            List<Runnable> changes = new ArrayList<>();
            synchronized (this) {
                Map<Property, Object> values = new LinkedHashMap<>();
                for (String line : text.split("\\R")) {
                    if (line.isBlank()) {
                        continue;
                    }
                    int equals = line.indexOf('=');
                    if (equals < 0) {
                        throw new XPCOMException("Not a setting (ID=value): " + line);
                    }
                    Property property = properties.get(line.substring(0, equals).trim());
                    if (property == null) {
                        throw new XPCOMException("No property " + line.substring(0, equals).trim());
                    }
                    values.put(property, property.parse(line.substring(equals + 1)));
                }
                values.forEach((property, value) -> changes.addAll(assign(property, value)));
            }
            changes.forEach(Runnable::run);
        }

        /** Gives the property of that ID, and the properties under it, their default values. */
        public void loadDefaultSettings(String id) {
            List<Runnable> changes = new ArrayList<>();
            synchronized (this) {
                for (Property property : subtree(id)) {
                    changes.addAll(assign(property, property.defaultValue));
                }
            }
            changes.forEach(Runnable::run);
        }

        public void restoreDefault() {
            List<Runnable> changes = new ArrayList<>();
            synchronized (this) {
                for (Property property : properties.values()) {
                    changes.addAll(assign(property, property.defaultValue));
                }
            }
            changes.forEach(Runnable::run);
        }

        private String settings(Iterable<Property> list) {
            StringBuilder text = new StringBuilder();
            for (Property property : list) {
                if (property.value != null) {
                    text.append(property.id).append('=').append(property.value).append('\n');
                }
            }
            return text.toString();
        }

        private List<Property> subtree(String id) {
            Property top = properties.get(id);
            if (top == null) {
                throw new XPCOMException("No property " + id);
            }
            List<Property> list = new ArrayList<>();
            for (Property property : properties.values()) {
                for (Property up = property; up != null; up = up.parent) {
                    if (up == top) {
                        list.add(property);
                        break;
                    }
                }
            }
            return list;
        }

        /**
         * Sets a checked value; answers the events to fire (once the set is unlocked): the value
         * change, and the disable status of the properties that follow this one.
         */
        List<Runnable> assign(Property property, Object value) {
            List<Runnable> changes = new ArrayList<>();
            if (value == null || value.equals(property.value)) {
                return changes;
            }
            Map<Property, Boolean> wasDisabled = new HashMap<>();
            for (Property other : properties.values()) {
                wasDisabled.put(other, other.disabled());
            }
            property.value = value;
            changes.add(() -> event("onPropertyValueChanged").fire(property.id));
            for (Property other : properties.values()) {
                if (other.disabled() != wasDisabled.get(other)) {
                    changes.add(() -> event("onDisableStatusChanged").fire(other.id));
                }
            }
            return changes;
        }
    }

    /** The children of a node or group, or the roots of a set. */
    public static class PropertyList extends Native {
        private final List<Property> items;

        PropertyList(List<Property> items) {
            super(dsIProperties.class);
            this.items = new ArrayList<>(items);
        }

        public int getCount() {
            return items.size();
        }

        public Native getProperty(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }

    /**
     * One property; its kind is its type code (0 boolean, 1 numeric, 2 string list, 3 choice
     * list, 4 string, 5 node, 6 group, 7 text, 8 button). Nodes, groups, texts and buttons have no
     * value.
     */
    public static class Property extends Native {
        private static final Class<?>[] KINDS = {dsIBooleanProperty.class, dsINumericProperty.class,
            dsIStringListProperty.class, dsIChoiceListProperty.class, dsIStringProperty.class, dsINode.class,
            dsIGroup.class, dsITextProperty.class, dsIButton.class};
        final PropertySet set;
        final Property parent;
        final String id;
        final String name;
        final int type;
        final Object defaultValue;
        final List<Property> children = new ArrayList<>();
        Object value;
        /** Numbers: the lowest and highest value, or null for any. */
        int[] range;
        /** String and choice lists: the values allowed. */
        List<String> allowed;
        /** The boolean property that must be on for this one to be enabled, or null. */
        String disabledUnless;
        String action = "";

        Property(PropertySet set, Property parent, String id, String name, int type, Object value) {
            super(dsIProperty.class, KINDS[type]);
            this.set = set;
            this.parent = parent;
            this.id = id;
            this.name = name;
            this.type = type;
            this.defaultValue = value;
            this.value = value;
        }

        public String getIden() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPropertyType() {
            return type;
        }

        public boolean getDisableStatus() {
            synchronized (set) {
                return disabled();
            }
        }

        boolean disabled() {
            return disabledUnless != null && !Boolean.TRUE.equals(set.properties.get(disabledUnless).value);
        }

        public boolean getReadOnly() {
            return type == dsIProperty.TYPE_TEXT_PROPERTY;
        }

        public boolean getNoDefault() {
            return defaultValue == null;
        }

        public Native getParent() {
            return parent;
        }

        public Native getChildren() {
            return new PropertyList(children);
        }

        public Object getCurValue() {
            synchronized (set) {
                return value;
            }
        }

        public void setCurValue(Object newValue) {
            List<Runnable> changes;
            synchronized (set) {
                changes = set.assign(this, check(newValue));
            }
            changes.forEach(Runnable::run);
        }

        public boolean getHasRange() {
            return range != null;
        }

        public int getLowerRange() {
            return range == null ? Integer.MIN_VALUE : range[0];
        }

        public int getUpperRange() {
            return range == null ? Integer.MAX_VALUE : range[1];
        }

        public int getNumAllowedValues() {
            return allowed.size();
        }

        public String getAllowedValue(int index) {
            if (index < 0 || index >= allowed.size()) {
                throw new XPCOMException("No allowed value " + index + " of " + id + " (it has " + allowed.size() + ")");
            }
            return allowed.get(index);
        }

        public String getAction() {
            return action;
        }

        /** The value a setting's text stands for, checked. */
        Object parse(String text) {
            if (defaultValue == null) {
                throw new XPCOMException(id + " has no value");
            }
            text = text.trim();
            switch (type) {
                case dsIProperty.TYPE_BOOLEAN_PROPERTY:
                    if (!text.equals("true") && !text.equals("false")) {
                        throw new XPCOMException("Not a boolean value for " + id + ": " + text);
                    }
                    return Boolean.valueOf(text);
                case dsIProperty.TYPE_NUMERIC_PROPERTY:
                    try {
                        return check(Integer.valueOf(text));
                    } catch (NumberFormatException e) {
                        throw new XPCOMException("Not a number for " + id + ": " + text);
                    }
                default:
                    return check(text);
            }
        }

        /** The value, if this property can take it. */
        private Object check(Object newValue) {
            if (defaultValue == null || newValue == null || newValue.getClass() != defaultValue.getClass()) {
                throw new XPCOMException("Cannot set " + id + " to " + newValue);
            }
            if (range != null && ((Integer) newValue < range[0] || (Integer) newValue > range[1])) {
                throw new XPCOMException("The value " + newValue + " of " + id + " is outside its range " + range[0] + " to " + range[1]);
            }
            if (allowed != null && !allowed.contains(newValue)) {
                throw new XPCOMException("The value " + newValue + " of " + id + " is not one of " + allowed);
            }
            return newValue;
        }
    }
}
