// Stand-in for the native debug engine: the reset control of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ti.xpcom.interfaces.dsIReset;
import com.ti.xpcom.interfaces.dsIResetCollection;
import com.ti.xpcom.interfaces.dsIResetControl;

/**
 * Reset control (dsIResetControl) and its resets: a CPU reset resets the target, a system reset
 * the target and every other connected target of its device. A reset is allowed while the target
 * is connected. Halt on reset (the reset mode, on at first) is the system's: setting it sets it
 * for every target of the device, each firing onHaltOnResetChanged; with it off, a target runs
 * after its reset.
 */
public class Resets extends Native {
    private final Target target;
    private final Collection available;
    private boolean haltOnReset = true;

    Resets(Target target) {
        super(dsIResetControl.class);
        this.target = target;
        List<Reset> resets = Arrays.asList(
            new Reset("CPU Reset", "Resets the CPU: its registers are zeroed", false),
            new Reset("System Reset", "Resets every connected CPU of the device: their registers are zeroed", true));
        available = new Collection(resets, dsIResetCollection.class);
    }

    public Native getAvailableResets() {
        return available;
    }

    public boolean getCapableHaltOnReset() {
        return true;
    }

    public synchronized boolean getResetMode() {
        return haltOnReset;
    }

    public void setResetMode(boolean halt) {
        for (Target each : target.device().targets()) {
            Resets resets = (Resets) each.part(RunPart.class).dsIGetResetControl_get();
            synchronized (resets) {
                resets.haltOnReset = halt;
            }
            each.user().event("onHaltOnResetChanged").fire();
        }
    }

    /** One kind of reset. */
    public class Reset extends Native {
        private final String name;
        private final String description;
        private final boolean system;

        Reset(String name, String description, boolean system) {
            super(dsIReset.class);
            this.name = name;
            this.description = description;
            this.system = system;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean getAllowed() {
            return target.part(ConnectionPart.class).isConnected();
        }

        public void issueReset() {
            List<Target> reset = new ArrayList<>(Arrays.asList(target));
            for (Target each : system ? target.device().targets() : Arrays.<Target>asList()) {
                if (each != target && each.part(ConnectionPart.class).isConnected()) {
                    reset.add(each);
                }
            }
            for (Target each : reset) {
                each.part(RunPart.class).reset();
                if (!((Resets) each.part(RunPart.class).dsIGetResetControl_get()).getResetMode()) {
                    each.part(RunPart.class).run();
                }
            }
        }
    }
}
