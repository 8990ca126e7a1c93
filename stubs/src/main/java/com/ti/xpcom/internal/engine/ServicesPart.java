// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * The other services of a target: disassembly, OS awareness, state storage, cache tag RAM, physical mapping, strings, locations, GEL files and menus, streams, router features, control points, target properties.
 */
public class ServicesPart extends Part {
    private final Location.Factory locations;
    private final GelFiles gelFiles;
    private OSAwareness osAwareness;
    private StateStorage stateStorage;
    private CacheTags cacheTags;
    private PhysicalMappings physicalMappings;
    private Strings strings;
    private RouterFeatures routerFeatures;
    private Streams streams;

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

    public synchronized Native getOSAwareManager() {
        if (osAwareness == null) {
            osAwareness = new OSAwareness(target);
        }
        return osAwareness;
    }

    /** State storage listens to the target's halts, so it starts on first use (after the user exists). */
    public synchronized Native getStateStorageManager() {
        if (stateStorage == null) {
            stateStorage = new StateStorage(target);
        }
        return stateStorage;
    }

    public boolean getCapableStateStorage() {
        return true;
    }

    private synchronized CacheTags cacheTags() {
        if (cacheTags == null) {
            cacheTags = new CacheTags(target);
        }
        return cacheTags;
    }

    public Native getCacheTagRamReader() {
        return cacheTags();
    }

    public boolean getCapableCacheTagRamReader() {
        return cacheTags().capable();
    }

    public Native getC71CacheTagRamReader() {
        return cacheTags();
    }

    public boolean getCapableC71CacheTagRamReader() {
        return cacheTags().capableC71();
    }

    public synchronized Native getPhysicalMappingLookup() {
        if (physicalMappings == null) {
            physicalMappings = new PhysicalMappings(target);
        }
        return physicalMappings;
    }

    public synchronized Native getStringReader() {
        if (strings == null) {
            strings = new Strings(target);
        }
        return strings;
    }

    // dsIRouterSystemFeatures (on the user)

    private synchronized RouterFeatures router() {
        if (routerFeatures == null) {
            routerFeatures = new RouterFeatures(target);
        }
        return routerFeatures;
    }

    public boolean isRouterSystemFeatureCapable() {
        return !router().features.isEmpty();
    }

    public long getNumRouterSystemFeatures() {
        return router().features.size();
    }

    public Native getRouterSystemFeature(long index) {
        return router().features.get((int) index);
    }

    // dsIGetStream

    /** Streams listen to the target's halts, so they start on first use (after the user exists). */
    private synchronized Streams streams() {
        if (streams == null) {
            streams = new Streams(target);
        }
        return streams;
    }

    public Native getInputStream(int page, java.math.BigInteger read, java.math.BigInteger write, java.math.BigInteger start,
            long length, short pointerType, java.math.BigInteger offset, boolean addOffset, boolean packed, boolean block,
            boolean contiguous, int priority, boolean countErrors, java.math.BigInteger errorCountAddress, Object[] failure) {
        return streams().getInputStream(page, read, write, start, length, pointerType, offset, addOffset, packed, block,
                contiguous, priority, countErrors, errorCountAddress, failure);
    }

    public Native getStopModeInputStream(int page, java.math.BigInteger read, java.math.BigInteger write, java.math.BigInteger start,
            long length, short pointerType, java.math.BigInteger offset, boolean addOffset, boolean packed, boolean contiguous,
            Object[] failure) {
        return streams().getStopModeInputStream(page, read, write, start, length, pointerType, offset, addOffset, packed,
                contiguous, failure);
    }

    public Native getOutputStream(int page, java.math.BigInteger read, java.math.BigInteger write, java.math.BigInteger start,
            long length, short pointerType, java.math.BigInteger offset, boolean addOffset, boolean packed, boolean block,
            int priority, Registers.Register interrupt, TargetData interruptValue, Object[] failure) {
        return streams().getOutputStream(page, read, write, start, length, pointerType, offset, addOffset, packed, block,
                priority, interrupt, interruptValue, failure);
    }

    public Native getGTIInputStream(long expected, byte[] header, Object[] failure) {
        return streams().getGTIInputStream(expected, header, failure);
    }

    public Native addStreamUpdateLocation(java.math.BigInteger address) {
        return streams().addUpdateLocation(address);
    }

    public Native clearStreamUpdateLocations() {
        return streams().clearUpdateLocations();
    }

    /** Target memory can be read while the target runs, so running-mode streams serve. */
    public boolean recommendStopModeStreams() {
        return false;
    }
}
