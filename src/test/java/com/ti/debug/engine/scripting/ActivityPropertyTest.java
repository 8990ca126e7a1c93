/*
 * Checks that a Property built over one node of an activity's property tree first validates the
 * value on that node and then hands the whole root tree to the activity. Each successful set
 * delivers the same root object, so the activity's received list grows by one per set. Each
 * failure surfaces as ScriptingException: a number out of range, a string outside the choices, a
 * getter or setter of the wrong kind, and an activity that refuses the tree.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IActivity;
import com.ti.debug.engine.events.data.IActivityEnableCompleteData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.genericproperties.impl.ActivityBooleanProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityIntegerProperty;
import com.ti.debug.engine.genericproperties.impl.ActivityProperties;
import com.ti.debug.engine.genericproperties.impl.ActivityStringProperty;
import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IPropertyOperations.PropertyException;

/**
 * A script's handle on one property of an activity: values are checked on the property, then the
 * whole tree goes to the activity.
 */
class ActivityPropertyTest extends SessionTest {

    /** An activity that takes its properties while it is not running. */
    private static class Activity implements IActivity {
        /**
         * Records each tree handed over, so the test can count deliveries and check which object
         * was delivered.
         */
        final List<IProperties> received = new ArrayList<>();
        boolean running;

        public void setProperties(IProperties properties) throws PropertyException {
            // Refuses changes while enabled; enable(true) sets this flag, and a later set must
            // then fail without adding to received.
            if (running) {
                throw new PropertyException("The activity is running");
            }
            received.add(properties);
        }

        public IProperties getProperties() { return null; }
        public boolean equalTo(IProperties operations) { return false; }
        public boolean isEnabled() { return running; }
        public void enable(boolean enable) { running = enable; }
        public boolean canEnable() { return true; }
        public String getName() { return "Trace"; }
        public String getDescription() { return "Trace activity"; }
        public IObjectEvent<IActivityEnableCompleteData> onActivityEnableComplete() { return null; }
    }

    @Test
    void setsCheckedValuesOnTheActivity() throws Exception {
        Activity activity = new Activity();
        ActivityProperties root = new ActivityProperties();
        // The trailing 1, 1000 and 100 bound the sample rate: 250 is accepted below and 5000 is
        // rejected with ID 4013.
        ActivityIntegerProperty rate = new ActivityIntegerProperty("Sample rate", "", null, false, true, 1, 1000, 100);
        ActivityBooleanProperty stamps = new ActivityBooleanProperty("Timestamps", "", null, false, true, false);
        // The string property takes its choices as a Vector; "Forever" is not among them and is
        // rejected below.
        ActivityStringProperty mode = new ActivityStringProperty("Mode", "", null, false, true,
            new java.util.Vector<>(List.of("Stop", "Circular")), 0);
        root.addProperty(rate);
        root.addProperty(stamps);
        root.addProperty(mode);
        ScriptingEnvironment environment = ScriptingEnvironment.instance();
        Property numeric = new Property(environment, session, activity, root, rate);
        Property flag = new Property(environment, session, activity, root, stamps);
        Property text = new Property(environment, session, activity, root, mode);

        numeric.setNumeric(250);
        flag.setBoolean(true);
        text.setString("Circular");
        assertEquals(250, numeric.getNumeric());
        assertTrue(flag.getBoolean());
        assertEquals("Circular", text.getString());
        // Three sets give three deliveries, each of the same root instance rather than the single
        // node that changed.
        assertEquals(List.of(root, root, root), activity.received);

        ScriptingException range = assertThrows(ScriptingException.class, () -> numeric.setNumeric(5000));
        assertEquals(4013, range.getErrorID());
        // A range violation is reported with ID 4013 and a fixed message that does not name the
        // limit broken.
        assertEquals("Setting value on property failed.", range.getMessage());
        assertThrows(ScriptingException.class, () -> text.setString("Forever"));
        // Each kind check fails with a message naming the kind the property is not, whether the
        // call is a getter or a setter.
        assertEquals("Property is not a boolean property",
            assertThrows(ScriptingException.class, numeric::getBoolean).getMessage());
        assertEquals("Property is not a numeric property",
            assertThrows(ScriptingException.class, () -> text.setNumeric(1)).getMessage());
        assertEquals("Property is not a string property",
            assertThrows(ScriptingException.class, flag::getString).getMessage());
        // Enabling the activity makes its setProperties throw; 300 is within range, so this
        // failure comes from the activity, and received stays at three.
        activity.enable(true);
        assertEquals("Could not set value of properties on the activity.",
            assertThrows(ScriptingException.class, () -> numeric.setNumeric(300)).getMessage());
        assertEquals(3, activity.received.size());
    }
}
