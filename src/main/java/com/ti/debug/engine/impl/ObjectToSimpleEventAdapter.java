package com.ti.debug.engine.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Adapts an object event to a simple event, firing only for data
 * that the filter lets through.
 */
public class ObjectToSimpleEventAdapter<DataType>
    extends SimpleEvent
{

    private final IObjectEvent<DataType> objectEvent;
    private final IFilterStrategy<DataType> filter;
    
    /**
     * Constructor for adapter.
     * 
     * @param objectEvent Object event to listen to an fire.
     * @param filter Filter strategy to decide when to fire/not fire.
     */
    public ObjectToSimpleEventAdapter(
        final IObjectEvent<DataType> objectEvent, 
        final IFilterStrategy<DataType> filter)
    {
        this.objectEvent = objectEvent;
        this.filter      = filter;
    }
    
    /**
     * A single listener instance, so adding and removing it pair up exactly.
     */
    private final IObjectEventListener<DataType> actualListener =
        new IObjectEventListener<DataType>() {

            public void onEvent(DataType data)
            {
                // The filter returning true suppresses firing; the data itself is never passed on.
                if(false == ObjectToSimpleEventAdapter.this.filter.filter(data))
                {
                    ObjectToSimpleEventAdapter.this.fireEvent();
                }
            }

        };


    /**
     * Subscribes to the source only while this event has listeners, and unsubscribes once the last
     * one leaves.
     */
    @Override
    protected void firstListenerAdded()
    {
        this.objectEvent.addIObjectEventListener(actualListener);        
    }
    
    @Override
    protected void lastListenerRemoved()
    {
        this.objectEvent.removeIObjectEventListener(actualListener);
    }
}
