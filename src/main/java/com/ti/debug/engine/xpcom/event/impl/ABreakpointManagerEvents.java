/*
 * Exposes the native breakpoint manager's events as managed events that debugger code can
 * subscribe to. The first constructor wraps each native event source in a managed event. Events
 * that carry an object also get a translator, which turns the native nsISupports payload into a
 * debugger-side object. The second constructor reuses another instance's managed events, so both
 * instances hand out the same event objects. Each accessor just returns its field, so the object
 * stored at construction is the one callers register with.
 */
package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointActionListener;
import com.ti.debug.engine.events.IBreakpointManagerEvents;
import com.ti.debug.engine.events.data.IBreakpointHitData;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.ISourceFileResolveEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBreakpointManagerEvents;

/**
 * Implements the IBreakpointManagerEvents operations by binding the native breakpoint manager
 * events to managed events.
 */
public abstract class ABreakpointManagerEvents extends AComparableDisposable<dsIBreakpointManagerEvents> implements IBreakpointManagerEvents
{
	/*
	 * Managed event references.
	 */
	protected ManagedObjectEvent<IBreakpointActionListener>		onActionListenerAdded;
	/**
	 * The event fields are protected and not final, so a subclass may reassign one after
	 * construction; its accessor then returns the replacement.
	 */
	protected ManagedObjectEvent<IBreakpointActionListener>		onActionListenerRemoved;
	protected ManagedSimpleEvent								onBatchUpdateFinished;
	protected ManagedSimpleEvent								onBatchUpdateStarted;
	protected ManagedObjectEvent<IEventData<IBreakpoint>>		onBreakpointAdded;
	protected ManagedObjectEvent<IEventData<IBreakpoint>>		onBreakpointRemoved;
	protected ManagedObjectEvent<IEventData<IBreakpoint>>		onBreakpointDisabled;
	protected ManagedObjectEvent<IEventData<IBreakpoint>>		onBreakpointEnabled;
	protected ManagedObjectEvent<IBreakpointHitData>			onBreakpointHit;
	protected ManagedStringEvent								onGroupCreated;
	protected ManagedStringEvent								onGroupDeleted;
	protected ManagedObjectEvent<ISourceFileResolveEventData>	onSourceFileResolve;
	
	/**
	 * Creates managed events bound to the given native events.
	 * @param breakpointManagerEvents Reference to the native handle (component) that this instance will provide event binding for.
	 */
	public ABreakpointManagerEvents(final dsIBreakpointManagerEvents breakpointManagerEvents)
	{
		super(breakpointManagerEvents);
		// The added and removed action-listener events each get their own translator instance.
		// BreakpointActionListenerTranslator queries the payload for dsIBreakpointActionListener
		// and wraps the result in BreakpointActionListener.
		this.onActionListenerAdded = new ManagedObjectEvent<IBreakpointActionListener>(
			breakpointManagerEvents.onActionListenerAdded(), 
			new BreakpointActionListenerTranslator()
		);
		this.onActionListenerRemoved = new ManagedObjectEvent<IBreakpointActionListener>(
			breakpointManagerEvents.onActionListenerRemoved(), 
			new BreakpointActionListenerTranslator()
		);
		// The batch start and finish events are simple events with no payload, so no translator is
		// attached.
		this.onBatchUpdateFinished = new ManagedSimpleEvent(breakpointManagerEvents.onBatchUpdateFinished());
		this.onBatchUpdateStarted = new ManagedSimpleEvent(breakpointManagerEvents.onBatchUpdateStarted());
		// Added, removed, disabled and enabled all use BreakpointDataTranslator. It passes the raw
		// nsISupports straight to BreakpointEventData without querying an interface first.
		this.onBreakpointAdded = new ManagedObjectEvent<IEventData<IBreakpoint>>(
			breakpointManagerEvents.onBreakpointAdded(), 
			new BreakpointDataTranslator()
		);
		this.onBreakpointRemoved = new ManagedObjectEvent<IEventData<IBreakpoint>>(
			breakpointManagerEvents.onBreakpointRemoved(), 
			new BreakpointDataTranslator()
		);
		this.onBreakpointDisabled = new ManagedObjectEvent<IEventData<IBreakpoint>>(
			breakpointManagerEvents.onBreakpointDisabled(), 
			new BreakpointDataTranslator()
		);
		this.onBreakpointEnabled = new ManagedObjectEvent<IEventData<IBreakpoint>>(
			breakpointManagerEvents.onBreakpointEnabled(), 
			new BreakpointDataTranslator()
		);
		// Hit events use their own translator, which queries the payload for
		// dsIBreakpointManagerEventData and wraps it in BreakpointHitData. So hit listeners
		// receive a different payload type from the other breakpoint events.
		this.onBreakpointHit = new ManagedObjectEvent<IBreakpointHitData>(
			breakpointManagerEvents.onBreakpointHit(), 
			new BreakpointHitDataTranslator()
		);
		// Group creation and deletion are string events, so the payload reaches listeners as a
		// string rather than through a translator.
		this.onGroupCreated = new ManagedStringEvent(breakpointManagerEvents.onGroupCreated());
		this.onGroupDeleted = new ManagedStringEvent(breakpointManagerEvents.onGroupDeleted());
		// Source-file resolution is the last object event bound; its payload type is
		// ISourceFileResolveEventData.
		this.onSourceFileResolve = new ManagedObjectEvent<ISourceFileResolveEventData>(
			breakpointManagerEvents.onSourceFileResolve(), 
			new SourceFileResolveEventDataTranslator()
		);
	}
	
	/**
	 * Creates an instance sharing the managed events of another instance.
	 * @param copy Reference to the breakpoint manager events instance that this instance can reference for the same list of registered events.
	 */
	public ABreakpointManagerEvents(final ABreakpointManagerEvents copy)
	{
		super(copy);
		// Each field takes the same reference held by copy rather than a new managed event. A
		// listener added through either instance is therefore registered on the one shared event
		// object.
		this.onActionListenerAdded = copy.onActionListenerAdded;
		this.onActionListenerRemoved = copy.onActionListenerRemoved;
		this.onBatchUpdateFinished = copy.onBatchUpdateFinished;
		this.onBatchUpdateStarted = copy.onBatchUpdateStarted;
		this.onBreakpointAdded = copy.onBreakpointAdded;
		this.onBreakpointRemoved = copy.onBreakpointRemoved;
		this.onBreakpointDisabled = copy.onBreakpointDisabled;
		this.onBreakpointEnabled = copy.onBreakpointEnabled;
		this.onBreakpointHit = copy.onBreakpointHit;
		this.onGroupCreated = copy.onGroupCreated;
		this.onGroupDeleted = copy.onGroupDeleted;
		this.onSourceFileResolve = copy.onSourceFileResolve;
	}
	
	/**
	 * @return The action listener added event
	 */
	public IObjectEvent<IBreakpointActionListener> onActionListenerAdded()
	{
		// The accessors return the stored field rather than creating an event, so repeated calls
		// give the same object and listeners added to it are kept.
		return this.onActionListenerAdded;
	}
	
	/**
	 * @return The action listener removed event
	 */
	public IObjectEvent<IBreakpointActionListener> onActionListenerRemoved()
	{
		return this.onActionListenerRemoved;
	}
	
	/**
	 * @return See IBreakpointManagerEvents.onBatchUpdateFinished
	 */
	@Override
	public ISimpleEvent onBatchUpdateFinished()
	{
		// Subscribers to this event and to the batch-start event receive no data.
		return this.onBatchUpdateFinished;
	}
	
	/**
	 * @return See IBreakpointManagerEvents.onBatchUpdateStarted
	 */
	@Override
	public ISimpleEvent onBatchUpdateStarted()
	{
		return this.onBatchUpdateStarted;
	}
	
	/**
	 * @return See IBreakpointManagerEvents.onBreakpointAdded
	 */
	@Override
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointAdded() 
	{
		// Listeners receive the IEventData built by BreakpointDataTranslator from the native
		// payload.
		return this.onBreakpointAdded;
	}
	
	/**
	 * @return See IBreakpointManagerEvents.onBreakpointDisabled
	 */
	@Override
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointDisabled() 
	{
		return this.onBreakpointDisabled;
	}

	/**
	 * @return See IBreakpointManagerEvents.onBreakpointEnabled
	 */
	@Override
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointEnabled() 
	{
		return this.onBreakpointEnabled;
	}

	/**
	 * @return See IBreakpointManagerEvents.onBreakpointHit
	 */
	@Override
	public IObjectEvent<IBreakpointHitData> onBreakpointHit()
	{
		// Listeners receive the BreakpointHitData built from the queried
		// dsIBreakpointManagerEventData.
		return this.onBreakpointHit;
	}

	/**
	 * @return See IBreakpointManagerEvents.onBreakpointRemoved
	 */
	@Override
	public IObjectEvent<IEventData<IBreakpoint>> onBreakpointRemoved() 
	{
		return this.onBreakpointRemoved;
	}

	/**
	 * @return See IBreakpointManagerEvents.onGroupCreated
	 */
	@Override
	public IStringEvent onGroupCreated()
	{
		// Returns the string event bound to the native group-created source in the first
		// constructor, or the one shared from copy.
		return this.onGroupCreated;
	}

	/**
	 * @return See IBreakpointManagerEvents.onGroupDeleted
	 */
	@Override
	public IStringEvent onGroupDeleted() 
	{
		return this.onGroupDeleted;
	}
	
	/**
	 * @return See IBreakpointManagerEvents.onSourceFileResolve  
	 */
	@Override
	public IObjectEvent<ISourceFileResolveEventData> onSourceFileResolve()
	{
		// Returns the event bound with SourceFileResolveEventDataTranslator, or the one shared
		// from the copied instance.
		return this.onSourceFileResolve;
	}
}
