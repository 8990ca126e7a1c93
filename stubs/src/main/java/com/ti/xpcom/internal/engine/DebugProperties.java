// Stand-in for the native debug engine: the debug properties component "@ti.com/DebugProperties;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ti.xpcom.interfaces.*;

/**
 * The debugger options database: one set of properties per target path (or ISA, or the generic
 * set), each made from the table in {@link PropertySet#PropertySet}. Changing a value fires the
 * set's onPropertyValueChanged with the property's ID.
 */
public class DebugProperties extends Native {
    private final Map<String, PropertySet> sets = new HashMap<>();
    private String databaseName = "";

    public DebugProperties() {
        super(dsIDebugPropertiesManager.class);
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

    public synchronized void unregisterPath(String path) {
        sets.keySet().removeIf(key -> key.startsWith(path + "|"));
    }

    public synchronized String getDatabaseName() {
        return databaseName;
    }

    public synchronized void setDatabaseName(String name) {
        databaseName = name;
    }

    /** The properties of one target. */
    public static class PropertySet extends Native {
        private final String path;
        private final String isa;
        final List<Property> properties = new ArrayList<>();

        PropertySet(String path, String isa) {
            super(dsIDebugProperties.class, dsIDebugPropertiesEvents.class);
            this.path = path;
            this.isa = isa;
            properties.add(new Property(this, "AutoRunToLabelOnRestart", "On a restart, run to the label", 0, false));
            properties.add(new Property(this, "AutoRunToLabelOnReset", "On a reset, run to the label", 0, false));
            properties.add(new Property(this, "AutoRunToLabelName", "Label to run to", 4, "main"));
        }

        public String getTargetFullPath() {
            return path;
        }

        public String getTargetType() {
            return isa;
        }

        public Native getProperty(String id) {
            for (Property property : properties) {
                if (property.id.equals(id)) {
                    return property;
                }
            }
            return null;
        }

        /** The value of a property (its default when there is no such property). */
        public Object value(String id, Object fallback) {
            Property property = (Property) getProperty(id);
            return property == null ? fallback : property.value;
        }
    }

    /** One property; its kind is its type code (0 boolean, 1 numeric, 4 string, ...). */
    public static class Property extends Native {
        private static final Class<?>[] KINDS = {dsIBooleanProperty.class, dsINumericProperty.class,
            dsIStringListProperty.class, dsIChoiceListProperty.class, dsIStringProperty.class, dsINode.class,
            dsIGroup.class, dsITextProperty.class, dsIButton.class};
        final PropertySet set;
        final String id;
        final String name;
        final int type;
        final Object defaultValue;
        Object value;

        Property(PropertySet set, String id, String name, int type, Object value) {
            super(dsIProperty.class, KINDS[type]);
            this.set = set;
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
            return false;
        }

        public boolean getReadOnly() {
            return false;
        }

        public boolean getVisible() {
            return true;
        }

        public boolean getNoDefault() {
            return false;
        }

        public boolean getHasChanged() {
            return !value.equals(defaultValue);
        }

        public Native getParent() {
            return null;
        }

        public Object getCurValue() {
            return value;
        }

        public void setCurValue(Object newValue) {
            synchronized (set) {
                value = newValue;
            }
            set.event("onPropertyValueChanged").fire(id);
        }
    }
}
