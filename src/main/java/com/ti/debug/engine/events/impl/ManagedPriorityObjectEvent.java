package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.data.IPriorityEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEvent;

/**
 * Managed object event whose reference counted event data is acquired for each listener.
 */
public class ManagedPriorityObjectEvent<DataType extends IPriorityEventData> extends ManagedObjectEvent<DataType>
{
    /**
     * Constructor.
     * @param eventToWrap Xpcom event to expose as a managed event
     * @param dataTranslator Translates the xpcom event data to an interface
     */
    public ManagedPriorityObjectEvent(dsIObjectEvent eventToWrap, AEventDataTranslator<DataType> dataTranslator)
    {
        super(eventToWrap, dataTranslator);
    }

    @Override
    public void fireEvent(DataType data)
    {
        // Reference counted event data has a lifetime equal to the scope of the event. Acquire it each
        // time so that the listeners can dispose their use of it when they're done
        for(IObjectEventListener<DataType> listener : this.getListeners())
        {
            try
            {
                // Acquiring before each callback balances the listener's own dispose. The final
                // dispose below releases the firing reference, so after the loop only references
                // held by listeners remain. If onEvent throws after the acquire, that reference is
                // only released if the listener disposed it.
                data.acquire();
                listener.onEvent(data);
            }
            catch(RuntimeException e)
            {
                // The callee is expected to handle the exception...get it out of the way and continue
            }
        }
        data.dispose();
    }
}
