/*
 * Builds a trace activity's property tree from ActivityProperty and its boolean, integer and
 * string kinds, then edits it through the generic IProperty interfaces as a view would. Values the
 * checks refuse are dropped silently, as are values sent to a disabled or non-editable property.
 * Building a property from bad values throws PropertyException with a fixed message. Two trees
 * built the same way compare equal with equalTo once their values match, and a root refuses a
 * child equal to one it already holds.
 */
package com.ti.debug.genericproperties;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.genericproperties.impl.ActivityBooleanProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityIntegerProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityProperties;
import com.ti.debug.engine.genericproperties.impl.ActivityProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityStringProperty;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;

/**
 * An activity's property set as its provider builds it and a property view edits it.
 */
class ActivityPropertiesTest {

    /** A trace activity's settings: a switch, a numeric range, a list of sizes and two strings. */
    private static ActivityProperties build() throws PropertyException {
        // The top property has no parent; each child below names it as parent and is also added to
        // it.
        ActivityProperty trace = new ActivityProperty("Trace", "Trace settings", null, false, false);
        trace.addProperty(new ActivityBooleanProperty("Timestamps", "Record timestamps", trace, false, true, false));
        // Range 1 to 1000 with initial value 100.
        trace.addProperty(new ActivityIntegerProperty("Sample rate", "Samples per second", trace, false, true, 1, 1000, 100));
        // Allowed values are kept sorted as 16, 32, 64, and index 1 picks from that order, so the
        // initial value is 32, not 16.
        trace.addProperty(new ActivityIntegerProperty("Buffer", "Buffer size in KB", trace, false, true, new long[] {64, 16, 32}, 1));
        // Index 0 makes the initial value "Stop".
        trace.addProperty(new ActivityStringProperty("Mode", "Trace mode", trace, false, true, new Vector<>(List.of("Stop", "Circular")), 0));
        // Free text with no list of allowed values.
        trace.addProperty(new ActivityStringProperty("Label", "Shown in the view", trace, false, true, "run 1"));
        ActivityProperties root = new ActivityProperties();
        root.addProperty(trace);
        return root;
    }

    @Test
    void buildsAndEditsAPropertySet() throws Exception {
        ActivityProperties root = build();
        IProperty trace = root.getItem(0);
        IProperties items = trace.getSubProperties();
        assertEquals(5, items.getCount());
        // Each child's parent is the trace property instance itself.
        assertSame(trace, items.getItem(0).getParentProperty());

        IBooleanProperty timestamps = (IBooleanProperty) items.getItem(0);
        timestamps.setValue(true);
        assertTrue(timestamps.getValue());

        IIntegerProperty rate = (IIntegerProperty) items.getItem(1);
        assertTrue(rate.getAllowedRange().equalTo(new IIntegerProperty.IntegerValueRange(1, 1000)));
        // A range property has no list of allowed values.
        assertNull(rate.getAllowedValues());
        rate.setValue(1000);
        assertEquals(1000, rate.getValue());

        IIntegerProperty buffer = (IIntegerProperty) items.getItem(2);
        assertArrayEquals(new long[] {16, 32, 64}, buffer.getAllowedValues());
        assertEquals(32, buffer.getValue());
        buffer.setValue(64);
        assertEquals(64, buffer.getValue());

        IStringProperty mode = (IStringProperty) items.getItem(3);
        assertArrayEquals(new String[] {"Stop", "Circular"}, mode.getAllowedValues());
        mode.setValue("Circular");
        assertEquals("Circular", mode.getValue());
        IStringProperty label = (IStringProperty) items.getItem(4);
        // A free-text property gives an empty array, not null.
        assertEquals(0, label.getAllowedValues().length);
        label.setValue("run 2");
        assertEquals("run 2", label.getValue());

        ActivityProperties fresh = build();
        // A fresh tree differs from the edited root, and matches it only after the same five
        // edits, so equalTo compares values and not only structure.
        assertFalse(fresh.equalTo(root));
        ((IBooleanProperty) fresh.getItem(0).getSubProperties().getItem(0)).setValue(true);
        ((IIntegerProperty) fresh.getItem(0).getSubProperties().getItem(1)).setValue(1000);
        ((IIntegerProperty) fresh.getItem(0).getSubProperties().getItem(2)).setValue(64);
        ((IStringProperty) fresh.getItem(0).getSubProperties().getItem(3)).setValue("Circular");
        ((IStringProperty) fresh.getItem(0).getSubProperties().getItem(4)).setValue("run 2");
        assertTrue(fresh.equalTo(root));
        // An equal property is not added twice.
        assertFalse(root.addProperty(fresh.getItem(0)));
    }

    @Test
    void keepsValuesItsChecksRefuse() throws Exception {
        IProperties items = build().getItem(0).getSubProperties();
        IIntegerProperty rate = (IIntegerProperty) items.getItem(1);
        // 0 is below the minimum and 1001 above the maximum, so both are dropped and 100 remains.
        rate.setValue(0);
        rate.setValue(1001);
        assertEquals(100, rate.getValue());
        IIntegerProperty buffer = (IIntegerProperty) items.getItem(2);
        // 48 is not one of 16, 32 and 64.
        buffer.setValue(48);
        assertEquals(32, buffer.getValue());
        IStringProperty mode = (IStringProperty) items.getItem(3);
        mode.setValue("Forever");
        assertEquals("Stop", mode.getValue());

        // The fifth argument is false here, unlike the editable children above, so setValue(false)
        // leaves the initial true.
        ActivityBooleanProperty fixed = new ActivityBooleanProperty("Fixed", "Not editable", null, false, false, true);
        fixed.setValue(false);
        assertTrue(fixed.getValue());
        // Built with the fourth argument true, this property ignores setValue until
        // setDisabled(false).
        ActivityIntegerProperty off = new ActivityIntegerProperty("Off", "Disabled", null, true, true, 5);
        off.setValue(6);
        assertEquals(5, off.getValue());
        off.setDisabled(false);
        off.setValue(6);
        assertEquals(6, off.getValue());
    }

    @Test
    void refusesPropertiesBuiltWrong() {
        // The initial value 11 lies outside the range 1 to 10.
        assertEquals("Invalid property value specified", assertThrows(PropertyException.class,
            () -> new ActivityIntegerProperty("Rate", "", null, false, true, 1, 10, 11)).getMessage());
        assertEquals("Some valid integer property values must be provided", assertThrows(PropertyException.class,
            () -> new ActivityIntegerProperty("Size", "", null, false, true, new long[0], 0)).getMessage());
        // Index 2 is past the end of a two-value list.
        assertEquals("Initial value for integer property is invalid", assertThrows(PropertyException.class,
            () -> new ActivityIntegerProperty("Size", "", null, false, true, new long[] {1, 2}, 2)).getMessage());
        assertEquals("String property cannot be constructed with empty valid values list", assertThrows(PropertyException.class,
            () -> new ActivityStringProperty("Mode", "", null, false, true, new Vector<String>(), 0)).getMessage());
        assertEquals("Invalid valid value index provided for initial property value", assertThrows(PropertyException.class,
            () -> new ActivityStringProperty("Mode", "", null, false, true, new Vector<>(List.of("A")), -1)).getMessage());
        assertEquals("null property is trying to be added as property", assertThrows(PropertyException.class,
            () -> new ActivityProperty("Root", "", null, false, false).addProperty(null)).getMessage());
        // An empty set has no item 0.
        assertEquals("Invalid propery index specified", assertThrows(PropertyException.class,
            () -> new ActivityProperties().getItem(0)).getMessage());
    }
}
