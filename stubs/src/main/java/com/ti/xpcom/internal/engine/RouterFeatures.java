// Stand-in for the native debug engine: the router system features seen from a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIRouterSystemFeature;

/**
 * The device's debug router gives a target one feature per other cpu of its device, "Route
 * <cpu>": whether that cpu stays on the scan path. It starts on (revision 1, no tooltip beyond
 * its name) and may be changed only while the target is disconnected (availability 3,
 * REQUIRES_DRIVER_DISCONNECTED; other targets need not be disconnected, 0). A device with one
 * cpu has no router features.
 */
public class RouterFeatures {
    final Target target;
    final List<Feature> features = new ArrayList<>();

    RouterFeatures(Target target) {
        this.target = target;
        for (Configuration.Cpu cpu : target.device.configuration.cpus) {
            if (cpu != target.cpu) {
                features.add(new Feature(cpu.name));
            }
        }
    }

    /** One feature. */
    public class Feature extends Native {
        final String cpu;
        private boolean value = true;

        Feature(String cpu) {
            super(dsIRouterSystemFeature.class);
            this.cpu = cpu;
        }

        public long getRevision() {
            return 1;
        }

        public String getName() {
            return "Route " + cpu;
        }

        public String getToolTip() {
            return "Keeps " + cpu + " on the scan path";
        }

        public long getFeatureAvailablilty() {
            return 3;
        }

        public long getRequiresOthersDisconnected() {
            return 0;
        }

        public synchronized boolean getValue() {
            return value;
        }

        public synchronized void setValue(boolean enabled) {
            if (target.part(ConnectionPart.class).isConnected()) {
                throw new IllegalStateException(getName() + " can be changed only while " + target.getName() + " is disconnected");
            }
            value = enabled;
        }
    }
}
