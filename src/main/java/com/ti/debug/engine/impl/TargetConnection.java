/*
 * Wraps a native connect/disconnect object and exposes its connection status, debug-state restore
 * and connection events to Java. The constructor queries the native events interface and wraps
 * each native event in a managed event. A ConnectionStatusCache then reads the status lazily and
 * drops its value whenever one of the status-changing events fires. The targetConnect and
 * targetDisconnect overloads start the native operation and, when given a listener, attach a
 * request object that watches the outcome events and calls the listener at most once. Pending
 * requests sit in a shared static set until they finish.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.impl.ManagedBooleanEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventCallback;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIConnectDisconnect;
import com.ti.xpcom.interfaces.dsIConnectDisconnectEvents;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class TargetConnection extends AComparableDisposable<dsIConnectDisconnect> implements ITargetConnection
{
    /**
     * Keeps the last native status until one of the five events below fires. Its constructor calls
     * the onX() accessors, so it must be created after the event fields are set, which is why the
     * TargetConnection constructor builds it last.
     */
    private final class ConnectionStatusCache extends FunctionResultCache<ConnectionStatus>
    {
        @Override
        protected ConnectionStatus fetchUncachedValue()
        {
            // A native status code missing from enumMap yields null.
            return enumMap.get(wrappedObject.connectionStatus());
        }

        ConnectionStatusCache()
        {
            // Invalidate on all events that affect the cached result
            InvalidateOn(onConnectFailed());
            InvalidateOn(onConnected());
            InvalidateOn(onDisconnected());
            InvalidateOn(onDisconnecting());
            InvalidateOn(onWaitingToConnect());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#getConnectionStatus()
     */
    @Deprecated
    @Override
    public ConnectionStatus getConnectionStatus()
    {
        // The deprecated view folds WAITING_TO_CONNECT into DISCONNECTED. For example, a target
        // waiting for its connection reports DISCONNECTED here but WAITING_TO_CONNECT from
        // getConnectionStatus2.
        ConnectionStatus status = getConnectionStatus2();
        if (ConnectionStatus.WAITING_TO_CONNECT == status)
            status = ConnectionStatus.DISCONNECTED;
        return status;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#getConnectionStatus2()
     */
    @Override
    public ConnectionStatus getConnectionStatus2()
    {
        // Served from the cache; the native object is asked again only after an invalidating
        // event.
        return connectionStatusCache.fetch();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#hasDebugStateToRestore()
     */
    @Override
    public boolean hasDebugStateToRestore()
    {
        return wrappedObject.getHasDebugStateToRestore();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onConnectFailed()
     */
    @Override
    public ISimpleEvent onConnectFailed()
    {
        return OnConnectFailed;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onConnected()
     */
    @Override
    public ISimpleEvent onConnected()
    {
        return OnConnected;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onConnecting()
     */
    @Override
    public ISimpleEvent onConnecting()
    {
        // Returns the shared no-op event, so listeners added through onConnecting are accepted but
        // never called.
        return deprecatedEvent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onDisconnected()
     */
    @Override
    public ISimpleEvent onDisconnected()
    {
        return OnDisconnected;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onDisconnecting()
     */
    @Override
    public IBooleanEvent onDisconnecting()
    {
        return OnDisconencting;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onRemoveDebugState()
     */
    @Override
    public ISimpleEvent onRemoveDebugState()
    {
        return OnRemoveDebugState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onRestoreDebugState()
     */
    @Override
    public ISimpleEvent onRestoreDebugState()
    {
        return OnRestoreDebugState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#onWaitingToConnect()
     */
    @Override
    public ISimpleEvent onWaitingToConnect()
    {
        return OnWaitingToConnect;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#restoreDebugState()
     */
    @Override
    public void restoreDebugState()
    {
        wrappedObject.restoreDebugState();
    }

    /**
     * Null means the value has not been fetched yet. volatile lets other threads see the stored
     * value. Two threads racing on the first call may both fetch, and each stores whatever the
     * native call returns.
     */
    private volatile Boolean capableCache = null;

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#disconnectCapable()
     */
    @Override
    public boolean disconnectCapable()
    {
        // This value won't change after the object is complete
        if (null == capableCache)
            capableCache = new Boolean(wrappedObject.getDisconnectCapable());
        return capableCache;
    }

    /**
     * Only issues the native connect; the public overloads add listener handling around it.
     */
    private void targetConnect()
    {
        wrappedObject.connect();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#targetConnect(com.ti.debug.engine.
     * events.types.IBooleanEventListener)
     */
    @Override
    public ICancelable targetConnect(IBooleanEventListener listener)
    {
        // Passes false, so reaching WAITING_TO_CONNECT already counts as success for this
        // overload.
        return targetConnect(listener, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#targetConnect(com.ti.debug.engine.
     * events.types.IBooleanEventListener, boolean)
     */
    @Override
    public ICancelable targetConnect(final IBooleanEventListener listener,
            final boolean waitUntilFullyConnected)
    {
        // Each call makes a new request object. Its instance initializer registers the listeners,
        // checks the current status, and only then starts the connect.
        return new ICancelable()
        {

            private final ISimpleEventListener onSuccess = new ISimpleEventListener()
            {

                @Override
                public void onEvent()
                {
                    fireEvent(true);
                }
            };

            private final ISimpleEventListener onFailure = new ISimpleEventListener()
            {

                @Override
                public void onEvent()
                {
                    fireEvent(false);
                }
            };

            // Guarded by synchronized(this) in fireEvent, so the listener is called at most once
            // even if success, failure and cancel race on different threads.
            private boolean eventFired = false;

            {
                // With no listener, nothing is registered and the connect is simply started.
                if (null != listener)
                {
                    // Listeners are registered before the status is read, so an event arriving
                    // between the read and the registration is not missed. If both the check and
                    // the event report success, eventFired limits it to one call.
                    register();

                    ConnectionStatus status = getConnectionStatus2();
                    // Reports success at once if the target is already connected, or is waiting
                    // when the caller does not need a full connection. fireEvent also detaches the
                    // listeners.
                    if (ConnectionStatus.CONNECTED == status
                            || (ConnectionStatus.WAITING_TO_CONNECT == status && !waitUntilFullyConnected))
                    {
                        fireEvent(true);
                    }
                }

                // The native connect is requested even when success was already reported above.
                targetConnect();
            }

            @Override
            public boolean cancel()
            {
                // Reports failure unless a result has already been delivered, then requests a
                // disconnect. It returns true in every case.
                fireEvent(false);
                targetDisconnect();
                return true;
            }

            private void unregister()
            {
                onWaitingToConnect().removeISimpleEventListener(onSuccess);
                onConnected().removeISimpleEventListener(onSuccess);
                onConnectFailed().removeISimpleEventListener(onFailure);
                onDisconnected().removeISimpleEventListener(onFailure);

                // Dropping the strong reference lets the request object be collected once it is no
                // longer registered with the events.
                references.remove(this);
            }

            private void register()
            {
                // WAITING_TO_CONNECT counts as success only when the caller does not need a full
                // connection.
                if (!waitUntilFullyConnected)
                {
                    onWaitingToConnect().addISimpleEventListener(onSuccess);
                }

                onConnected().addISimpleEventListener(onSuccess);
                onConnectFailed().addISimpleEventListener(onFailure);
                onDisconnected().addISimpleEventListener(onFailure);

                references.add(this);
            }

            private void fireEvent(boolean success)
            {
                // Unregistering comes before the once-only check, so every outcome path detaches
                // the listeners, including calls made after the listener was already told.
                unregister();

                boolean shouldFireEvent = false;
                // Prevent simultaneous notifications
                synchronized (this)
                {
                    shouldFireEvent = !eventFired;
                    eventFired = true;
                }

                // The listener is called outside the synchronized block, after the flag has been
                // set.
                if ((null != listener) && shouldFireEvent)
                    listener.onEvent(success);
            }
        };
    }

    /**
     * Shared by cancel() in the connect request and by the public disconnect overload.
     */
    private void targetDisconnect()
    {
        wrappedObject.disconnect(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.debug.engine.ITargetConnection#targetDisconnect(com.ti.debug.engine.
     * events.types.ISimpleEventListener)
     */
    @Override
    public ICancelable targetDisconnect(final ISimpleEventListener listener)
    {
        // The anonymous listener is built only for the side effects of its initializer. Apart from
        // the event registration, it is held only by the references set.
        if (null != listener)
            new ISimpleEventListener()
            {
                private boolean eventFired = false;

                {
                    onDisconnected().addISimpleEventListener(this);
                    references.add(this);

                    // Uses the deprecated status, so a target that is WAITING_TO_CONNECT also
                    // counts as already disconnected and notifies at once.
                    if (ConnectionStatus.DISCONNECTED == getConnectionStatus())
                    {
                        onEvent();
                    }
                }

                @Override
                public void onEvent()
                {
                    onDisconnected().removeISimpleEventListener(this);
                    references.remove(this);

                    boolean shouldFireEvent = false;
                    // Prevent simultaneous notifications
                    synchronized (this)
                    {
                        shouldFireEvent = !eventFired;
                        eventFired = true;
                    }

                    if (shouldFireEvent)
                        listener.onEvent();
                }
            };

        // The disconnect is requested even when the target is already disconnected. The listener
        // was registered beforehand, so the resulting event is not missed.
        targetDisconnect();
        return new ICancelable()
        {

            @Override
            public boolean cancel()
            {
                // A disconnect request cannot be withdrawn, so cancel always reports false.
                return false;
            }
        };
    }

    /**
     * Wraps an IConnectDisconnect XPCOM object.
     * 
     * @param xpcomObject
     *            object to wrap
     */
    TargetConnection(dsIConnectDisconnect xpcomObject)
    {
        super(xpcomObject);

        // The event sources come from the same native object through a second interface. The cast
        // relies on the object supporting dsIConnectDisconnectEvents.
        wrappedEvents = (dsIConnectDisconnectEvents) xpcomObject.queryInterface(dsIConnectDisconnectEvents.DSICONNECTDISCONNECTEVENTS_IID);

        // Events
        OnConnectFailed = new ManagedSimpleEvent(wrappedEvents.onConnectFailed());
        OnConnected = new ManagedSimpleEvent(wrappedEvents.onConnected());
        OnDisconencting = new ManagedBooleanEvent(wrappedEvents.onDisconnecting());
        OnDisconnected = new ManagedSimpleEvent(wrappedEvents.onDisconnected());
        OnRemoveDebugState = new ManagedSimpleEvent(wrappedEvents.onRemoveDebugState());
        OnRestoreDebugState = new ManagedSimpleEvent(wrappedEvents.onRestoreDebugState());
        OnWaitingToConnect = new ManagedSimpleEvent(wrappedEvents.onWaitingToConnect());

        // Cache info that can change but will be frequently accessed
        connectionStatusCache = new ConnectionStatusCache();
    }

    private final dsIConnectDisconnectEvents wrappedEvents;

    // Listen to the events that translate directly to events:
    private final ManagedSimpleEvent OnConnectFailed;
    private final ManagedSimpleEvent OnConnected;
    private final ManagedBooleanEvent OnDisconencting;
    private final ManagedSimpleEvent OnDisconnected;
    private final ManagedSimpleEvent OnRemoveDebugState;
    private final ManagedSimpleEvent OnRestoreDebugState;
    private final ManagedSimpleEvent OnWaitingToConnect;

    // No-op event returned for the deprecated onConnecting()
    static final ISimpleEvent deprecatedEvent = new ISimpleEvent()
        {

            @Override
            public void removeListener(ISimpleEventCallback l)
            {
            }

            @Override
            public void addListener(ISimpleEventCallback l)
            {
            }

            @Override
            public void removeISimpleEventListener(ISimpleEventListener listener)
            {
            }

            @Override
            public void addISimpleEventListener(ISimpleEventListener listener)
            {
            }
        };

    private final FunctionResultCache<ConnectionStatus> connectionStatusCache;

    /**
     * Maps native status codes to ConnectionStatus. It is frozen after the static block so the
     * shared table cannot change.
     */
    private static final Map<Integer, ConnectionStatus> enumMap;
    static
    {
        final Map<Integer, ConnectionStatus> map = new HashMap<Integer, ConnectionStatus>();
        map.put(dsIConnectDisconnect.CONNECTED, ConnectionStatus.CONNECTED);
        map.put(dsIConnectDisconnect.DISCONNECTED, ConnectionStatus.DISCONNECTED);
        map.put(dsIConnectDisconnect.DISCONNECTING, ConnectionStatus.DISCONNECTING);
        map.put(dsIConnectDisconnect.WAITING_TO_CONNECT, ConnectionStatus.WAITING_TO_CONNECT);
        enumMap = Collections.unmodifiableMap(map);
    }
    /**
     * Holds pending request objects strongly so they are not collected while registered only with
     * native events. It is shared by all connections and synchronized, since requests register
     * on their callers' threads and unregister on the event threads.
     */
    private static final Set<Object> references = Collections.synchronizedSet(new HashSet<Object>());
}
