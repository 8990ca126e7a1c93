/*
 * Adapts a native dsIBreakpointManager to IBreakpointManager. Each call unwraps engine-side
 * Breakpoint and BreakpointLocation objects to their native counterparts, forwards to the wrapped
 * manager, and wraps any native result in a new engine object. Native failures become Java
 * exceptions: a returned dsIBreakpointException goes through checkForException, and a non-empty
 * returned string is treated as error text. Two answers are cached: per-type allowUserToModify
 * results, dropped whenever the DSP user's allowed accesses change, and the breakpoint type count,
 * kept once it is read while the target is connected.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionListeners;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpoints;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.xpcom.event.impl.ABreakpointManagerEvents;
import com.ti.xpcom.interfaces.dsIBreakpoint;
import com.ti.xpcom.interfaces.dsIBreakpointException;
import com.ti.xpcom.interfaces.dsIBreakpointManager;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEvents;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BreakpointManager extends ABreakpointManagerEvents
        implements IBreakpointManager {

    /**
     * Protected so the modifier subclass can issue modify and resetCounter on the same native
     * manager.
     */
    protected final dsIBreakpointManager wrappedBreakpointManager;
    /**
     * Both stay null until setDspTask runs, and while dspUser is null getNumBreakpointTypes never
     * caches.
     */
    private IDspUser dspUser = null;
    private DspTask dspTask = null;

    /**
     * The events base class gets the same native object, queried for its events interface, so
     * commands and event subscriptions reach one native manager.
     */
    BreakpointManager(dsIBreakpointManager breakpointManager) {
        super((dsIBreakpointManagerEvents) breakpointManager
                .queryInterface(dsIBreakpointManagerEvents.DSIBREAKPOINTMANAGEREVENTS_IID));
        this.wrappedBreakpointManager = breakpointManager;
    }

    /**
     * The copy shares the source's native manager, but setDspTask creates a fresh DSP user and
     * registers this copy's own cache invalidator. The source must already have a DSP task, since
     * a null task fails inside setDspTask.
     */
    BreakpointManager(BreakpointManager breakpointManager) {
        super(breakpointManager);
        this.wrappedBreakpointManager = breakpointManager.wrappedBreakpointManager;
        setDspTask(breakpointManager.dspTask);
        assert null != this.dspUser;
        assert null != this.targetConnection;
    }

    /**
     * A null argument means success. Otherwise isExpected chooses between
     * BreakpointExpectedException and BreakpointException, and both carry the native explanation
     * text.
     */
    protected void checkForException(dsIBreakpointException e)
            throws IBreakpointManager.BreakpointException {
        if (null != e) {
            if (e.isExpected())
                throw new IBreakpointManager.BreakpointExpectedException(e.getExplanation());
            else
                throw new IBreakpointManager.BreakpointException(e.getExplanation());
        }
    }

    /**
     * The cast requires this package's Breakpoint wrapper. Any other IBreakpoint implementation
     * fails with ClassCastException here and in every method that unwraps a breakpoint or
     * location.
     */
    public void add(IBreakpoint breakpoint) {
        dsIBreakpoint realBreakpoint = ((Breakpoint) breakpoint).getWrappedBreakpoint();
        wrappedBreakpointManager.add(realBreakpoint);
    }

    public boolean capablePrecisePCBreakpoint(int nType) {
        return wrappedBreakpointManager.capablePrecisePCBreak(nType);
    }

    public IBreakpoint createBreakpoint(int type) {
        return new Breakpoint(wrappedBreakpointManager.createBreakpoint(type));
    }

    public void createGroup(String psGroupName) {
        wrappedBreakpointManager.createGroup(psGroupName);
    }

    public IBreakpointLocation createLocation() {
        return new BreakpointLocation(wrappedBreakpointManager.createLocation());
    }

    public void deleteGroup(String psGroupName) {
        wrappedBreakpointManager.deleteGroup(psGroupName);
    }

    /**
     * enable, disable, addAndEnable and addAndPlaceInLastDebugState are synchronized on this
     * manager, so these four never interleave with one another. The other forwarding methods take
     * no lock.
     */
    synchronized public void disable(IBreakpoint breakpoint)
            throws IBreakpointManager.BreakpointExpectedException,
            IBreakpointManager.BreakpointException {
        checkForException(wrappedBreakpointManager.disable(((Breakpoint) breakpoint)
                .getWrappedBreakpoint()));

    }

    synchronized public void enable(IBreakpoint breakpoint)
            throws IBreakpointManager.BreakpointExpectedException,
            IBreakpointManager.BreakpointException {
        checkForException(wrappedBreakpointManager.enable(((Breakpoint) breakpoint)
                .getWrappedBreakpoint()));
    }

    synchronized public void addAndEnable(IBreakpoint breakpoint)
            throws IBreakpointManager.BreakpointExpectedException,
            IBreakpointManager.BreakpointException {
        checkForException(wrappedBreakpointManager.addAndEnable(((Breakpoint) breakpoint)
                .getWrappedBreakpoint()));
    }

    synchronized public void addAndPlaceInLastDebugState(IBreakpoint breakpoint) {
        wrappedBreakpointManager.addAndPlaceInLastDebugState(((Breakpoint) breakpoint).getWrappedBreakpoint());
    }

    public IBreakpointActionListeners getActionListeners() {
        return 	new BreakpointActionListeners(wrappedBreakpointManager.getActionListeners());
    }

    public String getBreakpointType(int nVal) {
        return wrappedBreakpointManager.breakpointType(nVal);
    }

    public IBreakpoints getBreakpoints(int state) {
        return new Breakpoints(wrappedBreakpointManager.getBreakpoints(state));
    }

    public IBreakpoints getBreakpointsByLocation(int eState, IBreakpointLocation pLocation) {
        return new Breakpoints(wrappedBreakpointManager.getBreakpointsByLocation(eState,
                ((BreakpointLocation) pLocation).getWrappedBreakpointLocation()));
    }

    public String getGroup(int nGroupNum) {
        return wrappedBreakpointManager.group(nGroupNum);
    }

    public int getNumGroups() {
        return wrappedBreakpointManager.numGroups();
    }

    public IBreakpoints getUserBreakpoints(int state) {
        return new Breakpoints(wrappedBreakpointManager.getUserBreakpoints(state));
    }

    public void remove(IBreakpoint breakpoint) {
        wrappedBreakpointManager.remove(((Breakpoint) breakpoint).getWrappedBreakpoint());
    }

    public void restoreConfiguration(String psFileName) throws IBreakpointManager.BreakpointException {
        String sError = wrappedBreakpointManager.restoreConfiguration(psFileName);
        if (sError.length() != 0)
            throw new IBreakpointManager.BreakpointException(sError);
    }

    public void saveConfiguration(String psFileName) throws IBreakpointManager.BreakpointException {
        String sError;
        sError = wrappedBreakpointManager.saveConfiguration(psFileName);
        if (sError.length() != 0)
            throw new IBreakpointManager.BreakpointException(sError);

    }

    public IBreakpoint createBreakpointFromString(String serializationData)
            throws IBreakpointManager.BreakpointException {
        // One-element array used as an output parameter: the native call writes its error text
        // into slot 0, and an empty string there means the breakpoint was created.
        String [] sError = new String[1];

        dsIBreakpoint breakpoint = wrappedBreakpointManager.createBreakpointFromString(serializationData, sError);

        if (sError[0].length() != 0)
            throw new IBreakpointManager.BreakpointException(sError[0]);
        return new Breakpoint(breakpoint);
    }

    /**
     * Clearing the whole map makes the next allowUserToModify call for each type ask the native
     * manager again.
     */
    private final ISimpleEventListener allowedToAccessCacheInvalidator = new ISimpleEventListener() {
    
        public void onEvent() {
            allowUserToModifyCache.clear();
        }

    };

    /**
     * A synchronized map lets clear() from the listener overlap with get and put from
     * allowUserToModify. The get-then-put sequence is not atomic, so two concurrent misses can
     * both query the native manager, and the later put wins.
     */
    final private Map<Integer, Boolean> allowUserToModifyCache = Collections
            .synchronizedMap(new HashMap<Integer, Boolean>());
    private ITargetConnection targetConnection = null;

    /**
     * Each call creates a new DSP user from the task and attaches the invalidator to it, so task
     * must be non-null.
     */
    void setDspTask(DspTask task) {
        this.dspTask = task;
        this.dspUser = task.createDspUser();
        this.targetConnection = task.getTargetConnection();
        this.dspUser.onAllowedUserAccessesChanged().addISimpleEventListener(
                allowedToAccessCacheInvalidator);
    }

    /**
     * The answers are cached per breakpoint type; the cache is cleared
     * whenever the user's allowed accesses change.
     */
    public boolean allowUserToModify(int breakpointType) {
        // Example: the first call for type 3 misses, asks the native manager and stores the
        // answer. Later calls for type 3 return the stored answer without a native call until the
        // invalidator clears the map.
        Boolean value = allowUserToModifyCache.get(new Integer(breakpointType));
        if (null == value) {
            value = new Boolean(wrappedBreakpointManager.allowUserToModify(breakpointType));
            allowUserToModifyCache.put(new Integer(breakpointType), value);
        }
        return value.booleanValue();
    }

    /**
     * The initial 1 is never returned, because the valid flag is set only when this value is
     * overwritten, and nothing here clears the flag.
     */
    private int numBreakpointTypesCache = 1;
    private boolean isNumBreakpointTypesCacheValid = false;

    /**
     * Caches the number of breakpoint types once it has been read while
     * the target is connected.
     */
    public int getNumBreakpointTypes() {
        if (this.isNumBreakpointTypesCacheValid)
            return this.numBreakpointTypesCache;
        // When nothing is cached the native count is read, but it is stored only if a DSP user
        // exists and the connection reports CONNECTED. The dspUser null check also keeps
        // targetConnection from being used before setDspTask. Example: a read while disconnected
        // is returned and then re-read on the next call; the first read while connected is
        // returned for good.
        int numBreakpointTypes = this.wrappedBreakpointManager.getNumBreakpointTypes();
        if (null != this.dspUser
                && ITargetConnection.ConnectionStatus.CONNECTED == this.targetConnection
                        .getConnectionStatus()) {
            this.numBreakpointTypesCache = numBreakpointTypes;
            this.isNumBreakpointTypesCacheValid = true;
        }
        return numBreakpointTypes;
    }

    public boolean isHardware(int nType) {
        return wrappedBreakpointManager.isHardware(nType);
    }

    public void forceSourceFileResolve() {
        wrappedBreakpointManager.forceSourceFileResolve();
    }

    public boolean getSkipBreakpoints() {
        return wrappedBreakpointManager.getSkipBreakpoints();
    }

    public void setSkipBreakpoints(boolean aSkipBreakpoints)
            throws IBreakpointManager.BreakpointExpectedException,
            IBreakpointManager.BreakpointException {
        checkForException(wrappedBreakpointManager.setSkipBreakpoints(aSkipBreakpoints));
    }

    public boolean allowUserToSkipBreakpoints() {
        return wrappedBreakpointManager.allowUserToSkipBreakpoints();
    }
}
