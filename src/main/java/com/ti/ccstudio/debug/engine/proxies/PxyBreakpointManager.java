/*
 * Forwards every IBreakpointManager call, unchanged, to a wrapped breakpoint manager that is
 * handed to the constructor and passed up to the PxyServerObject superclass. Each method gets the
 * wrapped object through getDelegate and either returns its result or lets its checked breakpoint
 * exceptions pass through, so the proxy keeps no state and adds no checks of its own. The event
 * accessors such as onBreakpointHit hand back the wrapped manager's own event objects, so
 * listeners registered through the proxy attach directly to those objects.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionListeners;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpoints;
import com.ti.debug.engine.events.data.IBreakpointHitData;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.ISourceFileResolveEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.IStringEvent;

public class PxyBreakpointManager extends PxyServerObject implements IBreakpointManager {

    /**
     * Protected, so instances come from this package or from subclasses; the given manager is
     * passed up without any check.
     */
    protected PxyBreakpointManager(final IBreakpointManager refBreakpointManager) {
        super(refBreakpointManager);
    }

    /**
     * Narrows the superclass's delegate to IBreakpointManager, and is final so a subclass cannot
     * redirect all the forwarding methods below to a different object.
     */
    @Override
    protected final IBreakpointManager getDelegate() {
        return (IBreakpointManager) super.getDelegate();
    }

    @Override
    public void add(final IBreakpoint breakpoint) {
        getDelegate().add(breakpoint);
    }

    @Override
    public boolean capablePrecisePCBreakpoint(final int eventType) {
        return getDelegate().capablePrecisePCBreakpoint(eventType);
    }

    /**
     * Breakpoints, locations and collections returned here and below come straight from the
     * delegate and are not wrapped in proxy objects.
     */
    @Override
    public IBreakpoint createBreakpoint(final int eventType) {
        return getDelegate().createBreakpoint(eventType);
    }

    @Override
    public void createGroup(final String groupName) {
        getDelegate().createGroup(groupName);
    }

    @Override
    public IBreakpointLocation createLocation() {
        return getDelegate().createLocation();
    }

    @Override
    public void deleteGroup(final String groupName) {
        getDelegate().deleteGroup(groupName);
    }

    /**
     * BreakpointExpectedException and BreakpointException thrown by the delegate reach the caller
     * unchanged, because nothing here catches them.
     */
    @Override
    public void disable(final IBreakpoint breakpoint)
        throws BreakpointExpectedException, BreakpointException {
        getDelegate().disable(breakpoint);
    }

    @Override
    public void enable(final IBreakpoint breakpoint)
        throws BreakpointExpectedException, BreakpointException {
        getDelegate().enable(breakpoint);
    }

    @Override
    public IBreakpointActionListeners getActionListeners() {
        return getDelegate().getActionListeners();
    }

    /**
     * The eventType value is passed on as is, and the proxy does no range or validity check on it.
     */
    @Override
    public IBreakpoints getBreakpoints(final int eventType) {
        return getDelegate().getBreakpoints(eventType);
    }

    @Override
    public IBreakpoints getBreakpointsByLocation(final int eventType,
        final IBreakpointLocation location) {
        return getDelegate().getBreakpointsByLocation(eventType, location);
    }

    /**
     * The index is not range-checked here; any bound is left to the delegate, just as in getGroup.
     */
    @Override
    public String getBreakpointType(final int index) {
        return getDelegate().getBreakpointType(index);
    }

    @Override
    public String getGroup(final int index) {
        return getDelegate().getGroup(index);
    }

    @Override
    public int getNumBreakpointTypes() {
        return getDelegate().getNumBreakpointTypes();
    }

    @Override
    public int getNumGroups() {
        return getDelegate().getNumGroups();
    }

    @Override
    public IBreakpoints getUserBreakpoints(final int eventType) {
        return getDelegate().getUserBreakpoints(eventType);
    }

    @Override
    public void remove(final IBreakpoint breakpoint) {
        getDelegate().remove(breakpoint);
    }

    /**
     * The file name goes to the delegate as given, and the proxy does no path resolution or
     * existence check; saveConfiguration below works the same way.
     */
    @Override
    public void restoreConfiguration(final String fileName)
        throws BreakpointException {
        getDelegate().restoreConfiguration(fileName);
    }

    @Override
    public void saveConfiguration(final String fileName)
        throws BreakpointException {
        getDelegate().saveConfiguration(fileName);
    }

    /**
     * Parsing of the raw string is left entirely to the delegate, and its BreakpointException
     * propagates unchanged.
     */
    @Override
    public IBreakpoint createBreakpointFromString(final String rawString)
        throws BreakpointException {
        return getDelegate().createBreakpointFromString(rawString);
    }

    /**
     * A single forwarded call, so adding and enabling happen within the delegate's own
     * addAndEnable rather than as two separate proxy calls.
     */
    @Override
    public void addAndEnable(final IBreakpoint breakpoint)
        throws BreakpointExpectedException, BreakpointException {
        getDelegate().addAndEnable(breakpoint);
    }

    @Override
    public void addAndPlaceInLastDebugState(final IBreakpoint breakpoint) {
        getDelegate().addAndPlaceInLastDebugState(breakpoint);
    }

    @Override
    public boolean allowUserToModify(final int eventType) {
        return getDelegate().allowUserToModify(eventType);
    }

    @Override
    public boolean isHardware(final int eventType) {
        return getDelegate().isHardware(eventType);
    }

    @Override
    public void forceSourceFileResolve() {
        getDelegate().forceSourceFileResolve();
    }

    /**
     * Returns the delegate's batch-update events, so subscribers see whatever bracketing of
     * updates the delegate fires.
     */
    @Override
    public ISimpleEvent onBatchUpdateFinished() {
        return getDelegate().onBatchUpdateFinished();
    }

    @Override
    public ISimpleEvent onBatchUpdateStarted() {
        return getDelegate().onBatchUpdateStarted();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointAdded() {
        return getDelegate().onBreakpointAdded();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointDisabled() {
        return getDelegate().onBreakpointDisabled();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointEnabled() {
        return getDelegate().onBreakpointEnabled();
    }

    @Override
    public IObjectEvent<IBreakpointHitData> onBreakpointHit() {
        return getDelegate().onBreakpointHit();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointRemoved() {
        return getDelegate().onBreakpointRemoved();
    }

    @Override
    public IStringEvent onGroupCreated() {
        return getDelegate().onGroupCreated();
    }

    @Override
    public IStringEvent onGroupDeleted() {
        return getDelegate().onGroupDeleted();
    }

    @Override
    public IObjectEvent<ISourceFileResolveEventData> onSourceFileResolve() {
        return getDelegate().onSourceFileResolve();
    }

    @Override
    public boolean getSkipBreakpoints() {
        return getDelegate().getSkipBreakpoints();
    }

    /**
     * The flag is forwarded unchanged; getSkipBreakpoints reads it back from the delegate, not
     * from a copy held in the proxy.
     */
    @Override
    public void setSkipBreakpoints(boolean skipBreakpoints)
        throws BreakpointExpectedException, BreakpointException {
        getDelegate().setSkipBreakpoints(skipBreakpoints);
    }

    @Override
    public boolean allowUserToSkipBreakpoints() {
        return getDelegate().allowUserToSkipBreakpoints();
    }

}
