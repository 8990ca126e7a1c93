package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Registers an IObjectEventListener and will automatically unregister the
 * listener and also filter the listener out with a strategy.
 */
class ObjectEventListenerOneTimeFilter<DataType>
    implements IObjectEventListener<DataType>
{
    private final IObjectEventListener<DataType> listenerToFilter;
    private final IObjectEvent<DataType> event;
    private final IFilterStrategy<DataType> strategy;
    
    /**
     * Holds strong references so pending one-shot filters are not garbage collected while only the
     * event refers to them.
     */
    private static final Set<Object> references = new HashSet<Object>();
    
    ObjectEventListenerOneTimeFilter(
        IObjectEventListener<DataType> listenerToFilter,
        IObjectEvent<DataType> event,
        IFilterStrategy<DataType> strategy)
    {
        this.listenerToFilter = listenerToFilter;
        this.event            = event;
        this.strategy         = strategy;
        
        // A null listener registers nothing, and unregister then only has nothing to remove.
        if(null != listenerToFilter)
        {
            references.add(this);
            event.addIObjectEventListener(this);
        }
    }
    
    /**
     * Static initializer hooks deconfigure so every pending filter is dropped together.
     */
    private static final ISimpleEventListener unregisterOnDeconfigure = 
        new ISimpleEventListener() {    
            {
                Application.getInstance().onDeconfigured().addISimpleEventListener(this);
            }
            
            public void onEvent() {
                references.clear();
            }
    };

    /**
     * Fires the listener to filter only if the data is not filtered by the
     * strategy. Unregisters after it fires.
     */
    public void onEvent(DataType data) {
        // filter() returning true means skip; the listener stays registered for later data.
        if(false == strategy.filter(data))
        {
            // The finally block makes the filter one-shot even when the listener throws.
            try
            {
                listenerToFilter.onEvent(data);    
            }
            finally 
            {
                unregister();
            }
        }
    }
    
    /**
     * Unregisters the listener for events.
     */
    void unregister()
    {
        references.remove(this);
        this.event.removeIObjectEventListener(this);
    }
}
