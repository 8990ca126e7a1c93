package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.IBooleanEventCallback;
import com.ti.debug.engine.events.types.IBooleanEventListener;

/**
 * Event implementation for Boolean data events
 */
public class BooleanEvent
                extends
                    ALegacySupportManagedEvent<IBooleanEventListener, IBooleanEventCallback>
                implements
                    IBooleanEvent
{    
    @Override
    public final void addIBooleanEventListener(IBooleanEventListener listener)
    {
        this.addEventListener(listener);
    }
          
    @Override
    public final void removeIBooleanEventListener(IBooleanEventListener listener)
    {
        this.removeEventListener(listener);
    }
    
    /**
     * Fires the event with the specified boolean data.
     * @param eventData Result of the event.
     */
    public void fireEvent(boolean eventData)
    {
        for(IBooleanEventListener listener : this.getListeners())
        {
            try
            {                
                listener.onEvent(eventData);
            }
            catch(RuntimeException e)
            {
                // The callee is expected to handle the exception...get it out of the way and continue
            }
        }
    }
}
