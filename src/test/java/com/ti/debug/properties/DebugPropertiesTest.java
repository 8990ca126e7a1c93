/*
 * Drives the properties engine the way an IDE does. A static manager is built once, after the
 * debug engine, and hands out property trees per target or per ISA, which the tests read, edit,
 * save, reload and reset. Change and disable-status events arrive on another thread, so the
 * listeners push identifiers into blocking queues that take() drains with a timeout. walk()
 * flattens the menu tree into indented identifiers so its whole shape can be checked against one
 * list.
 */
package com.ti.debug.properties;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.debug.engine.cce.CCEPropertiesEngine;
import com.ti.xpcom.XPCOMException;

/**
 * The options database as an IDE uses it: the properties manager, a target's property tree, each
 * property kind, saved and loaded settings, defaults and the change events.
 */
class DebugPropertiesTest {
    /**
     * Set once in engine() and used by both tests.
     */
    private static IDebugPropertiesManager manager;

    @BeforeAll
    static void engine() throws Exception {
        // The IDE runs the debug engine, whose polling thread delivers the events.
        CCEDebugEngine.createInstanceNoAddref();
        // Created second, once the debug engine exists; per the comment above, that engine's
        // thread delivers the events the queues wait for.
        manager = CCEPropertiesEngine.createInstance();
    }

    @Test
    void editsSavesAndRestoresATargetsProperties() throws Exception {
        IDebugProperties properties = manager.getDebugProperties("Board/Cpu1", "TMS470");
        assertEquals("Board/Cpu1", properties.getTargetFullPath());
        assertEquals("TMS470", properties.getTargetType());
        // Events come from another thread, so listeners add to thread-safe queues instead of the
        // test asserting inside the callback.
        BlockingQueue<String> changed = new LinkedBlockingQueue<>();
        BlockingQueue<String> disabled = new LinkedBlockingQueue<>();
        properties.onPropertyValueChanged().addIStringEventListener(changed::add);
        properties.onDisableStatusChanged().addIStringEventListener(disabled::add);

        List<String> tree = new ArrayList<>();
        // Depth-first order with one leading space per level, so DisassemblyDisplay's three
        // children carry two spaces.
        walk(properties.getRootMenuElements(), "", tree);
        assertEquals(List.of("AutoRunOptions", " AutoRunToLabelOnRestart", " AutoRunToLabelOnReset", " AutoRunToLabelName",
            "CallStackOptions", " LimitCallStackDepth", " CallStackDepth", "DisassemblyOptions", " DisassemblyDisplay",
            "  DisassemblyStyle", "  AddrRadix", "  DisplayOpCode", " DisassemblyNote", " RestoreDisassemblyOptions"), tree);

        INumericProperty depth = (INumericProperty) properties.getProperty("CallStackDepth");
        IBooleanProperty limit = (IBooleanProperty) properties.getProperty("LimitCallStackDepth");
        assertEquals("CallStackOptions", depth.getParent().getIden());
        assertTrue(depth.getHasRange());
        assertEquals(1, depth.getLowerRange());
        assertEquals(1000, depth.getUpperRange());
        // CallStackDepth starts disabled and becomes enabled once LimitCallStackDepth is set true;
        // that switch also fires one disable-status event.
        assertTrue(depth.getDisableStatus());
        limit.setCurValue(true);
        assertFalse(depth.getDisableStatus());
        // 250 lies inside the reported range 1 to 1000, so it is accepted.
        depth.setCurValue(250);
        IChoiceListProperty style = (IChoiceListProperty) properties.getProperty("DisassemblyStyle");
        assertEquals(2, style.getNumAllowedValues());
        // The allowed value at index 1 is the one later saved as "Algebraic".
        style.setCurValue(style.getAllowedValue(1));
        IStringListProperty radix = (IStringListProperty) properties.getProperty("AddrRadix");
        radix.setCurValue("Decimal");
        IStringProperty label = (IStringProperty) properties.getProperty("AutoRunToLabelName");
        label.setCurValue("start");
        assertEquals("loadDefaultSettings DisassemblyOptions",
            ((IButton) properties.getProperty("RestoreDisassemblyOptions")).getAction());
        assertTrue(properties.getProperty("DisassemblyNote") instanceof ITextProperty);
        assertTrue(properties.getProperty("DisassemblyNote").getReadOnly());

        // One change event per set call, in call order; the button and read-only text are only
        // read, so they add none.
        assertEquals(List.of("LimitCallStackDepth", "CallStackDepth", "DisassemblyStyle", "AddrRadix", "AutoRunToLabelName"),
            take(changed, 5));
        assertEquals(List.of("CallStackDepth"), take(disabled, 1));

        String saved = properties.saveSettings();
        assertTrue(saved.contains("CallStackDepth=250\n") && saved.contains("DisassemblyStyle=Algebraic\n"), saved);
        // Only the group's leaf values are written, in tree order, including DisplayOpCode, which
        // still holds its unchanged value.
        assertEquals("DisassemblyStyle=Algebraic\nAddrRadix=Decimal\nDisplayOpCode=true\n",
            properties.saveSettingsById("DisassemblyDisplay"));

        // Resets only the named group's descendants: style and radix go back, while
        // CallStackDepth, in another group, keeps 250.
        properties.loadDefaultSettings("DisassemblyOptions");
        assertEquals("Mnemonic", style.getCurValue());
        assertEquals("Hex", radix.getCurValue());
        assertEquals(250, depth.getCurValue());
        // Resets every property: depth returns to 100 and is disabled again because
        // LimitCallStackDepth is back to false.
        properties.restoreDefault();
        assertEquals(100, depth.getCurValue());
        assertTrue(depth.getDisableStatus());
        assertEquals("main", label.getCurValue());

        // Reloading the text saved before the resets brings back every edited value,
        // LimitCallStackDepth included.
        properties.loadSettings(saved);
        assertEquals(250, depth.getCurValue());
        assertEquals("Algebraic", style.getCurValue());
        assertEquals("start", label.getCurValue());
        assertTrue(limit.getCurValue());

        // Each target has its own tree.
        IDebugProperties other = manager.getDebugProperties("Board/Cpu2", "TMS470");
        // A second target path gets its own tree with default values.
        assertEquals(100, ((INumericProperty) other.getProperty("CallStackDepth")).getCurValue());
        // Asking again for the same path and type gives back an equal object.
        assertEquals(properties, manager.getDebugProperties("Board/Cpu1", "TMS470"));
    }

    @Test
    void rejectsValuesAndSettingsItCannotTake() throws Exception {
        // Properties looked up by ISA name rather than by target path.
        IDebugProperties properties = manager.getISAProperties("C6400+");
        INumericProperty depth = (INumericProperty) properties.getProperty("CallStackDepth");
        // 1001 is one past the upper bound, so it throws and the value stays at its default 100.
        XPCOMException range = assertThrows(XPCOMException.class, () -> depth.setCurValue(1001));
        assertTrue(range.getMessage().contains("outside its range 1 to 1000"), range.getMessage());
        assertEquals(100, depth.getCurValue());
        // A list property drops values it does not allow; loaded settings are checked the same way.
        IChoiceListProperty style = (IChoiceListProperty) properties.getProperty("DisassemblyStyle");
        // Unlike the numeric case, a disallowed choice throws nothing; the value just stays put.
        style.setCurValue("Fancy");
        assertEquals("Mnemonic", style.getCurValue());
        // An unknown identifier answers null rather than throwing.
        assertNull(properties.getProperty("NoSuchOption"));

        // Each text puts one bad line after AddrRadix=Octal: below range, not a number, a
        // disallowed choice, not a boolean, an unknown identifier, a group rather than a value,
        // and no "=".
        for (String settings : List.of("CallStackDepth=0", "CallStackDepth=deep", "DisassemblyStyle=Fancy",
                "LimitCallStackDepth=yes", "NoSuchOption=1", "DisassemblyOptions=1", "CallStackDepth")) {
            assertThrows(XPCOMException.class, () -> properties.loadSettings("AddrRadix=Octal\n" + settings), settings);
        }
        // After all seven failed loads the radix still reads Hex.
        assertEquals("Hex", ((IStringListProperty) properties.getProperty("AddrRadix")).getCurValue());
        assertThrows(XPCOMException.class, () -> properties.saveSettingsById("NoSuchOption"));
        assertThrows(XPCOMException.class, () -> properties.loadDefaultSettings("NoSuchOption"));
    }

    /**
     * Only INode and IGroup have children; every other property is a leaf and adds just its own
     * line.
     */
    private static void walk(IProperties list, String indent, List<String> tree) {
        for (int i = 0; i < list.getCount(); i++) {
            IProperty property = list.getProperty(i);
            tree.add(indent + property.getIden());
            if (property instanceof INode) {
                walk(((INode) property).getChildren(), indent + " ", tree);
            } else if (property instanceof IGroup) {
                walk(((IGroup) property).getChildren(), indent + " ", tree);
            }
        }
    }

    /**
     * Waits up to 5 seconds for each item, so at most count × 5 seconds; a timeout fails with how
     * many items came and what they were.
     */
    private static List<String> take(BlockingQueue<String> queue, int count) throws InterruptedException {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String item = queue.poll(5, TimeUnit.SECONDS);
            assertNotNull(item, "event " + i + " of " + count + " after " + items);
            items.add(item);
        }
        // An unmodifiable list still equals List.of with the same items, so the callers'
        // assertEquals works.
        return Collections.unmodifiableList(items);
    }
}
