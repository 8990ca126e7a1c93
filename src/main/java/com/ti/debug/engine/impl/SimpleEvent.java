package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventCallback;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a default ISimpleEvent interface implementation for internal use only.
 */
class SimpleEvent implements ISimpleEvent {

    /**
     * Adds an event listener.  If the same listener object is added more than once,
     * it will only be called once per event firing. 
     * 
     * @param l the event listener to add.
     */
    public synchronized void addISimpleEventListener(ISimpleEventListener l)
    {
        // Duplicates are skipped, so each listener is called once per firing no matter how often
        // it is added.
        if (!registeredListeners.contains(l))
        {
            registeredListeners.add(l);
            // The hook fires only on the change from empty to one listener.
            if(1 == registeredListeners.size()) {
                firstListenerAdded();
            }
        }
    }

    /**
     * Removes an event listener.
     * 
     * @param l Event listener to remove
     */
    public synchronized void removeISimpleEventListener(ISimpleEventListener l)
    {
        if (registeredListeners.contains(l))
        {
            registeredListeners.remove(l);
            // The hook fires only on the change from one listener to empty.
            if(0 == registeredListeners.size()) {
                lastListenerRemoved();
            }
        }
    }

    /**
     * Defines the base behavior of the firing of the event.
     */
    void fireEvent()
    {
        fireEvent(null);
    }
    
    /**
     * Defines the base behavior of the firing of the event.
     */
    void fireEvent(Logger logger) {
        // Iterating over a snapshot lets listeners add or remove listeners while the event fires
        // without disturbing this loop.
        List<ISimpleEventListener> listCopy = new LinkedList<ISimpleEventListener>(registeredListeners);
        for (ISimpleEventListener l : listCopy) {
            try {
                l.onEvent();
            }
            catch (Throwable e) {
                if(null != logger) {
                    logger.log(Level.SEVERE, "Error firing on generic event", e); //$NON-NLS-1$
                }
            }
        }
    }
    
    /**
     * This method should be called to remove all listeners.
     */
    synchronized void clear() {
        // Clearing an already empty list does not call the hook, so it runs at most once per empty
        // transition.
        if(0 != registeredListeners.size()) {
            registeredListeners.clear();
            lastListenerRemoved();
        }
    }

    /**
     * Optional overloadable function to be called when the first event listener is added.
     * This can be used to defer expensive event initialization code until it is actually 
     * needed (i.e. when a 1st listener is added).
     */
    protected void firstListenerAdded() {
        ;
    }

    /**
     * Optional overloadable function to be called when last event listener is removed.
     * This can be used to defer expensive cleanup code until it is actually 
     * needed (i.e. when the last listener is removed).
     */
    protected void lastListenerRemoved() {
        ;
    }

    /** 
     * Implements the ISimpleEvent method, mapping to the more descriptive 'addISimpleEventListener'.
     * @param l the listener to add.
     */
    public void addListener(ISimpleEventCallback l) {
        addISimpleEventListener(l);
    }

    /** 
     * Implements the ISimpleEvent method, mapping to the more descriptive 'removeISimpleEventListener'.
     * @param l the listener to remove.
     */
    public void removeListener(ISimpleEventCallback l) {
        removeISimpleEventListener(l);
    }

    /**
     * List of registered listeners.
     */
    protected List<ISimpleEventListener> registeredListeners = Collections.synchronizedList(new LinkedList<ISimpleEventListener>());
}
