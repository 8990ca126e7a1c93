package com.ti.debug.engine.events;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.events.data.IBreakpointHitData;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.ISourceFileResolveEventData;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.IStringEvent;

/**
 * Breakpoint list events; add, remove, enable and disable carry the affected breakpoint.
 */
public interface IBreakpointManagerEvents
{
	/**
	 * Fired when a new breakpoint gets added.
	 */
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointAdded();

	/**
	 * Fired when a breakpoint is removed.
	 */
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointRemoved();

	/**
	 * Fired when a breakpoint is enabled.
	 */
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointEnabled();

	/**
	 * Fired when a breakpoint is disabled.
	 */
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointDisabled();

	/**
	 * Fired when a breakpoint is hit.
	 */
	public IObjectEvent<IBreakpointHitData> onBreakpointHit();

	/**
	 * Fired when a breakpoint group is created.
	 */
	public IStringEvent onGroupCreated();

	/**
	 * Fired when a breakpoint group is deleted.
	 */
	public IStringEvent onGroupDeleted();

	/**
	 * Fired when a new batch of breakpoints is started.
	 */
	public ISimpleEvent onBatchUpdateStarted();

	/**
	 * Fired when all batched breakpoints are updated in the list.
	 */
	public ISimpleEvent onBatchUpdateFinished();
	
	/** Used to resolve conditions into the directive file (*.cmd) */
	public IObjectEvent<ISourceFileResolveEventData> onSourceFileResolve();
}
