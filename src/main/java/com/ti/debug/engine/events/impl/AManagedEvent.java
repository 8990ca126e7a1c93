package com.ti.debug.engine.events.impl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Provides managed support for event callbacks.  This manager ensures that only callbacks
 * that are still reachable from the Java code will be fired.  If the callback object is garbage
 * collected, it will be automatically removed.
 * @param <Listener> The type of interface being managed.
 */
abstract class AManagedEvent<Listener>
{    
    /**
     * The map prevents the same listener being registered twice, while the list preserves the
     * order in which listeners fire.
     */
    private final Map<Listener, WeakReference<Listener>> registeredCallbacksMap = new WeakHashMap<Listener, WeakReference<Listener>>();
    private final Collection<WeakReference<Listener>> registeredCallbacks = new LinkedList<WeakReference<Listener>>();
    private boolean isRegistered = false;
    
    /**
     * Adds a callback for the event.
     * @param listener Callback to be called when the event occurs.
     */
    protected synchronized void addEventListener(Listener listener)
    {
        WeakReference<Listener> weakRef = registeredCallbacksMap.get(listener);
        if(null == weakRef)
        {
            weakRef = new WeakReference<Listener>(listener);
            registeredCallbacksMap.put(listener, weakRef);
            registeredCallbacks.add(weakRef);
            // Native registration happens only once, when the first listener is added to an empty
            // manager.
            if(!isRegistered)
            {
                this.registerForEvents();
                isRegistered = true;
            }
        }
    }
    
    /**
     * Removes a callback for the event.
     * @param listener Callback to remove.
     */
    protected synchronized void removeEventListener(Listener listener)
    {
        // Clearing the reference makes getListeners prune the list entry on its next pass. Removal
        // alone never triggers unregisterForEvents; that only happens during a later getListeners
        // call.
        WeakReference<Listener> weakRef = registeredCallbacksMap.remove(listener);
        if(null != weakRef)
        {
            weakRef.clear();
        }
    }
    
    /**
     * Provides all of the valid listeners at this time.
     * @return Collection of valid listeners.  The collection may be modified by the caller.
     */
    protected synchronized Collection<Listener> getListeners()
    {
        // Clear out any old entries for which the listener has gone out of scope
        Collection<Listener> listeners = new ArrayList<Listener>();
        Iterator<WeakReference<Listener>> iterator = registeredCallbacks.iterator();
        while(iterator.hasNext())
        {
            Listener listener = iterator.next().get();
            if(null == listener)
            {
                iterator.remove();
            }
            else
            {
                listeners.add(listener);
            }
        }
        
        // The native event is released lazily, when a fire pass finds that no live listeners
        // remain.
        if(isRegistered && registeredCallbacks.isEmpty())
        {
            this.unregisterForEvents();
            isRegistered = false;
        }
        
        return listeners;
    }

    /**
     * Hooks for subclasses. Both run inside the synchronized add and get methods.
     */
    protected void registerForEvents()
    {
    }
    
    protected void unregisterForEvents()
    {
    }
}
