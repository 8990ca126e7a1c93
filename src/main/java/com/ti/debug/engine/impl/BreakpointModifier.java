/*
 * Extends the breakpoint manager with modify and resetCounter, and reshapes its events so that a
 * modification reaches listeners as one onModified event. The native begin-modify event sets
 * isModifying. While the flag is set, added, removed, enabled and disabled events from the base
 * are dropped. Outside a modification, added and removed events pass through, and enabled and
 * disabled events are forwarded to onModified. The native breakpoint-modified event clears the
 * flag and fires onModified. Instances are built from an existing BreakpointManager, which must
 * already have its DSP task set.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointModifier;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.impl.ObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.xpcom.event.impl.BreakpointDataTranslator;

public class BreakpointModifier extends BreakpointManager
        implements IBreakpointModifier {


    /**
     * Listens on a base-class event and refires its data on a target event only when no
     * modification is in progress. Events that arrive mid-modification are discarded, not queued.
     */
    private class SuppressEvent {
        private final ObjectEvent<IEventData<IBreakpoint>> suppressedEvent;
        private final IObjectEventListener<IEventData<IBreakpoint>> listener =
                new IObjectEventListener<IEventData<IBreakpoint>>() {
            public void onEvent(IEventData<IBreakpoint> data) {
                if (!isModifying) {
                    suppressedEvent.fireEvent(data);
                }
            }
        };
        SuppressEvent(IObjectEvent<IEventData<IBreakpoint>> unsuppressedEvent,
                     ObjectEvent<IEventData<IBreakpoint>> suppressedEvent) {
            // The listener is attached at construction, and this class never removes it.
            unsuppressedEvent.addIObjectEventListener(listener);
            this.suppressedEvent = suppressedEvent;
        }

        /**
         * Get the suppressed (final) event.
         *
         * @return the event fired only while no modification is in progress
         */
        ObjectEvent<IEventData<IBreakpoint>> getSuppressedEvent() {
            return suppressedEvent;
        }
    }

    /**
     * Set by the begin-modify listener and cleared only by the modified listener. If a
     * begin-modify is never followed by a modified event, all four suppressed events stay silent.
     */
    private boolean isModifying = false;

    private final ISimpleEventListener onBeginBreakpointModifyListener =
            new ISimpleEventListener() {
        public void onEvent() {
            isModifying = true;
        }
    };

    private final IObjectEventListener<IEventData<IBreakpoint>> onBreakpointModifiedListener =
            new IObjectEventListener<IEventData<IBreakpoint>>() {
        public void onEvent(IEventData<IBreakpoint> data) {
            isModifying = false;
            onBreakpointModified.fireEvent(data);
        }
    };

    private final ManagedSimpleEvent onBeginBreakpointModify;
    /**
     * Target of three sources: forwarded enable events, forwarded disable events, and the native
     * modified event once it has cleared isModifying.
     */
    private final ObjectEvent<IEventData<IBreakpoint>> onBreakpointModified =
            new ObjectEvent<IEventData<IBreakpoint>>();
    private final SuppressEvent onBreakpointEnabled;
    private final SuppressEvent onBreakpointDisabled;
    private final ManagedObjectEvent<IEventData<IBreakpoint>> onPrivateBreakpointModified;

    /**
     * Field initializers run after the super constructor, so super.onBreakpointAdded() reaches the
     * base implementation, not the override below that returns the suppressed copy.
     */
    private final SuppressEvent onBreakpointAdded =
            new SuppressEvent(super.onBreakpointAdded(), new ObjectEvent<IEventData<IBreakpoint>>());
    private final SuppressEvent onBreakpointRemoved =
            new SuppressEvent(super.onBreakpointRemoved(), new ObjectEvent<IEventData<IBreakpoint>>());

    BreakpointModifier(BreakpointManager breakpointManager) {
        super(breakpointManager);
        // The super calls are needed here because this class's own onBreakpointEnabled and
        // onBreakpointDisabled throw.
        this.onBreakpointEnabled =
                new SuppressEvent(super.onBreakpointEnabled(), onBreakpointModified);
        this.onBreakpointDisabled =
                new SuppressEvent(super.onBreakpointDisabled(), onBreakpointModified);
        this.onBeginBreakpointModify =
            new ManagedSimpleEvent(getWrappedObject().onBeginBreakpointModify());
        this.onBeginBreakpointModify.addISimpleEventListener(onBeginBreakpointModifyListener);
        // The translator turns native event data into IEventData<IBreakpoint>, the payload that
        // onModified listeners receive.
        this.onPrivateBreakpointModified =
                new ManagedObjectEvent<IEventData<IBreakpoint>>(
                        getWrappedObject().onBreakpointModified(),
                        new BreakpointDataTranslator());
        this.onPrivateBreakpointModified.addIObjectEventListener(onBreakpointModifiedListener);
    }

    public void modify(IBreakpoint breakpoint, IBreakpointProperties properties)
            throws IBreakpointManager.BreakpointExpectedException, IBreakpointManager.BreakpointException {
        checkForException(wrappedBreakpointManager.modify(
                ((Breakpoint) breakpoint).getWrappedBreakpoint(),
                ((BreakpointProperties) properties).getWrappedBreakpointProperties()));
    }

    /**
     * The string is first parsed into a temporary breakpoint, and that breakpoint's properties are
     * then applied. A parse error throws from createBreakpointFromString before any modification
     * is attempted.
     */
    public void modify(IBreakpoint breakpoint, String serializationData)
            throws IBreakpointManager.BreakpointExpectedException, IBreakpointManager.BreakpointException {
        modify(breakpoint, createBreakpointFromString(serializationData).getProperties());
    }

    public void resetCounter(IBreakpoint breakpoint)
            throws IBreakpointManager.BreakpointExpectedException, IBreakpointManager.BreakpointException {
        checkForException(wrappedBreakpointManager.resetCounter(((
                        Breakpoint) breakpoint).getWrappedBreakpoint()));
    }

    public IObjectEvent<IEventData<IBreakpoint>> onModified() {
        return onBreakpointModified;
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointAdded() {
        return onBreakpointAdded.getSuppressedEvent();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointRemoved() {
        return onBreakpointRemoved.getSuppressedEvent();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointDisabled() {
        // Disable events are reported through onModified()
        throw new UnsupportedOperationException();
    }

    @Override
    public IObjectEvent<IEventData<IBreakpoint>> onBreakpointEnabled() {
        // Enable events are reported through onModified()
        throw new UnsupportedOperationException();
    }

}
