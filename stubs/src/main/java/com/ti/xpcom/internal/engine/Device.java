// Stand-in for the native debug engine: one device (a connection) of the configuration (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsITargetCollection;
import com.ti.xpcom.interfaces.dsITargetCollection;
import com.ti.xpcom.interfaces.dsIDevice;

/** A connection with its debuggable targets and its non-debug ones. */
public class Device extends Native {
    final Debugger debugger;
    final Configuration.Device configuration;
    private final List<Target> targets = new ArrayList<>();
    private final List<Target> nonDebugTargets = new ArrayList<>();

    Device(Debugger debugger, Configuration.Device configuration) {
        super(dsIDevice.class);
        this.debugger = debugger;
        this.configuration = configuration;
        for (Configuration.Cpu cpu : configuration.cpus) {
            (cpu.debuggable ? targets : nonDebugTargets).add(new Target(this, cpu));
        }
    }

    public String getName() {
        return configuration.name;
    }

    public int getConnectionClass() {
        return 0;
    }

    public Native getTargets() {
        return new Collection(targets, dsITargetCollection.class);
    }

    public Native getNonDebugTargets() {
        return new Collection(nonDebugTargets, dsITargetCollection.class);
    }

    public List<Target> targets() {
        return targets;
    }
}
