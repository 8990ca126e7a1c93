package com.ti.debug.engine.events.impl;

/**
 * Extends AManagedEvent with add/remove methods that take the
 * legacy callback interface type
 * 
 * @param <Listener> Listener interface type
 * @param <ILegacyCallbackType> Callback interface type
 */
public abstract class ALegacySupportManagedEvent<Listener, ILegacyCallbackType extends Listener> extends AManagedEvent<Listener>
{
    /**
     * Legacy compatibility method for adding a listener
     * @param l Callback
     */
    public void addListener(ILegacyCallbackType l)
    {
        this.addEventListener(l);
    }
    
    /**
     * Legacy compatibility method for removing a listener
     * @param l Callback
     */
    public void removeListener(ILegacyCallbackType l)
    {
        this.removeEventListener(l);
    }
}
