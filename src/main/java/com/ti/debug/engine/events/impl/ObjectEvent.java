/*
 * Generic event that keeps listeners in its base class and passes a value of DataType to each
 * registered IObjectEventListener when fired.
 */
package com.ti.debug.engine.events.impl;

import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventCallback;
import com.ti.debug.engine.events.types.IObjectEventListener;

public class ObjectEvent<DataType> extends ALegacySupportManagedEvent<IObjectEventListener, IObjectEventCallback> implements IObjectEvent<DataType> {

    /**
     * The base class is parameterized with the raw IObjectEventListener type, so registering a
     * typed listener needs an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void addIObjectEventListener(IObjectEventListener<DataType> listener) {
        addEventListener(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void removeIObjectEventListener(IObjectEventListener<DataType> listener) {
        removeEventListener(listener);
    }

    public void fireEvent(DataType data) {
        // The type witness makes getListeners yield typed listeners. A RuntimeException from any
        // listener is suppressed, so the others still run.
        for (IObjectEventListener<DataType> listener : this.<IObjectEventListener<DataType>>getListeners()) {
        	try {
        		listener.onEvent(data);
        	} catch (RuntimeException e) {
        		//suppress
        	}
        }
    }

}
