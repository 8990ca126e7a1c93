// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * The other services of a target: disassembly, OS awareness, state storage, cache tag RAM, physical mapping, strings, locations, GEL files and menus, streams, router features, control points, target properties.
 */
public class ServicesPart extends Part {
    private final Location.Factory locations;
    private final GelFiles gelFiles;

    ServicesPart(Target target) {
        super(target);
        locations = new Location.Factory(target);
        gelFiles = new GelFiles(this, target.gel);
    }

    public Native getTargetLocationFactory() {
        return locations;
    }

    public Native createDisAsmManager() {
        return new Disassembler(target);
    }

    public Native getGelFiles() {
        return gelFiles.list();
    }

    public Native getGelMenu() {
        return gelFiles.menu();
    }
}
