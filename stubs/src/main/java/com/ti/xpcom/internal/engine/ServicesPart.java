// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ti.xpcom.interfaces.dsIControlPointEventData;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsITargetProperties;
import com.ti.xpcom.interfaces.dsITargetPropertyData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The other services of a target: disassembly, OS awareness, state storage, cache tag RAM, physical mapping, strings, locations, GEL files and menus, streams, router features, control points, target properties.
 * <ul>
 * <li>Control points: the points where the target halts, resumes and exits. While they are
 * usable, each run fires onControlPointHit (resume), and each halt too (exit at the program's exit
 * symbol, else halt).</li>
 * <li>Target properties: a store per target of the values set, by property (a dsITargetProperties
 * code) and parameter. A get answers the value set (onPropertyGet); a set stores it
 * (onPropertySet). A request for a property never set for that parameter, or for a code
 * dsITargetProperties does not name, fails (getWasSuccessful false, value 0).</li>
 * </ul>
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
    private boolean controlPointsUsable;
    private ControlPoints controlPoints;
    private final Map<List<Long>, Long> properties = new HashMap<>();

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

    // dsIControlPointControl, dsITargetProperties (on the user)

    public synchronized boolean getAreControlPointsUsable() {
        return controlPointsUsable;
    }

    /** Starts hearing the target's runs and halts (after the user exists) when first made usable. */
    public synchronized void setAreControlPointsUsable(boolean usable) {
        controlPointsUsable = usable;
        if (usable && controlPoints == null) {
            controlPoints = new ControlPoints();
            target.user().event("onRunning").addListener(controlPoints);
            target.user().event("onHalt").addListener(controlPoints);
        }
    }

    public boolean capableTargetProperties(int property) {
        return property >= dsITargetProperties.MMU_STATE && property <= dsITargetProperties.TEST_PROPERTY;
    }

    public void requestPropertyGet(int property, long parameter) {
        Long value;
        synchronized (this) {
            value = capableTargetProperties(property) ? properties.get(List.of((long) property, parameter)) : null;
        }
        fire("onPropertyGet", new Property(property, parameter, value));
    }

    public void requestPropertySet(int property, long parameter, long value) {
        boolean known = capableTargetProperties(property);
        if (known) {
            synchronized (this) {
                properties.put(List.of((long) property, parameter), value);
            }
        }
        fire("onPropertySet", new Property(property, parameter, known ? value : null));
    }

    /** Hears the target's runs (no payload) and halts (the PC): each is a control point hit while they are usable. */
    private class ControlPoints implements dsIObjectEventCallback {
        @Override
        public void onEvent(nsISupports pc) {
            Long exit = target.part(ProgramPart.class).address("exit");
            int type = pc == null ? dsIControlPointEventData.CONTROL_POINT_RESUME
                    : exit != null && exit == ((TargetData) Native.of(pc)).value.longValue() ? dsIControlPointEventData.CONTROL_POINT_EXIT
                    : dsIControlPointEventData.CONTROL_POINT_HALT;
            if (getAreControlPointsUsable()) {
                fire("onControlPointHit", new ControlPointHit(type));
            }
        }

        @Override
        public nsISupports queryInterface(String iid) {
            return this;
        }
    }

    /** The payload of onControlPointHit. */
    static class ControlPointHit extends Native {
        final int type;

        ControlPointHit(int type) {
            super(dsIControlPointEventData.class);
            this.type = type;
        }

        public int getControlPointType() {
            return type;
        }
    }

    /** The answer to a property request; a failed one has no value. */
    static class Property extends Native {
        final int type;
        final long parameter;
        final Long value;

        Property(int type, long parameter, Long value) {
            super(dsITargetPropertyData.class);
            this.type = type;
            this.parameter = parameter;
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public long getParameter() {
            return parameter;
        }

        public long getValue() {
            return value == null ? 0 : value;
        }

        public boolean getWasSuccessful() {
            return value != null;
        }
    }

    /** Target memory can be read while the target runs, so running-mode streams serve. */
    public boolean recommendStopModeStreams() {
        return false;
    }
}
