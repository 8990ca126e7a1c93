package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisteredView;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.impl.ManagedNumberToObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.RefreshEventDataTranslator;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIRefreshableView;

/**
 * A client that wishes to be notified that Code Composer debugger has refreshed the data displayed 
 * by a viewing pane registers & obtains an IRegisteredView which it then uses to query/obtain 
 * current view data.
 */
public class RegisteredView extends AComparableDisposable<dsIRefreshableView> implements IRegisteredView {
    /**
     * Constructor.
     * @param wrappedRefreshableview the dsIRefreshableView interface to be wrapped.
     */
    RegisteredView(final dsIRefreshableView wrappedRefreshableview) {
        // The count begins at 1, so the creator holds one reference and every acquire needs a
        // matching dispose.
        super(wrappedRefreshableview);

        /* dsIRefreshEvents interface ID */
        wrappedRefreshEvents = (dsIRefreshEvents)wrappedRefreshableview.queryInterface(dsIRefreshEvents.DSIREFRESHEVENTS_IID);
        

        /**
         * The managed refresh event. 
         */
        managedOnRefresh = new ManagedNumberToObjectEvent<IRefreshEventData>(wrappedRefreshEvents.onRefresh(), new RefreshEventDataTranslator());

        /**
         * The legacy refresh event, kept for backwards compatibility.
         */
        legacyOnRefresh = new ObjectToSimpleEventAdapter<IRefreshEventData>(managedOnRefresh, new LegacyOnRefreshFilter() {
            /**
             * Filter incoming refresh events. If the refresh scheme for this view
             * is REFRESH_SCHEME_PROBE_ONLY, then events will be filtered out if they are not
             * caused by a probe point being hit. 
             * @param refreshEventdata The event data.
             */
            @Override
            public boolean filter(final IRefreshEventData refreshEventdata) {
                // The event is dropped under the probe-only scheme when the reason is not a probe
                // hit, or whenever the base filter drops it.
                return IRegisteredView.RefreshScheme.REFRESH_SCHEME_PROBE_ONLY == refreshScheme 
                    && IRefreshEventData.RefreshReason.ProbePointHit != refreshEventdata.getReasonForRefresh() 
                    || super.filter(refreshEventdata);
            }
        });

    }

    /** The reference count. */
    private int count = 1;

    /**
     * Acquire method. Increments the reference count.
     */
    public synchronized void acquire() {
        ++count;
    }

    /**
     * Decrements the reference count and unregisters the view from refreshes
     * once the count reaches zero.
     */
    public synchronized void dispose() {
        // When the count reaches zero the view is unregistered once and the wrapper cleared; later
        // calls such as isBreakpointConnected then fail.
        --count;
        // Extra dispose calls after zero are ignored because the wrapped object is already null.
        if(0 == count && null != wrappedObject) {
            wrappedObject.unregisterViewForRefresh();
            wrappedObject = null;
        }
    }

    /** The default refresh scheme. */
    private IRegisteredView.RefreshScheme refreshScheme = IRegisteredView.RefreshScheme.REFRESH_SCHEME_ALWAYS;

    /** The wrapped dsIRefreshEvents interface. */
    private final dsIRefreshEvents wrappedRefreshEvents;
    
    /** The legacy refresh event. */
    private final ISimpleEvent legacyOnRefresh;

    /** The managed onRefresh event. */
    private final ManagedNumberToObjectEvent<IRefreshEventData> managedOnRefresh;
    /**
     * Get the status of this viewing pane with respect to breakpoint connectivity.
     * @return whether this is a breakpoint connected viewing pane
     */
    public boolean isBreakpointConnected() {
        return wrappedObject.isBreakpointConnected();
    }

    /**
     * Set the refresh scheme for this viewing pane.
     * 
     * @param scheme The refresh scheme.
     */
    public void setRefreshScheme(final IRegisteredView.RefreshScheme scheme) {
        // The change is read by the legacy filter as each event arrives; the managed event ignores
        // the scheme.
        refreshScheme = scheme;
    }

    /**
     * Return legacy ISimpleEvent for legacy support. 
     */
    public ISimpleEvent onRefresh() {
            return legacyOnRefresh;
    }

    /**
     * Return managed IObjectEvent<IRefreshEventData>. 
     */
    public IObjectEvent<IRefreshEventData> onRefreshWithReason() {
        return managedOnRefresh;
    }
}
