/*
 * Exposes a state storage buffer by forwarding each query to the wrapped dsIStateStorageBuffer.
 * Entries are addressed by index, and single values by entry and field index.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IStateStorageBuffer;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIStateStorageBuffer;

public class StateStorageBuffer extends AComparableDisposable<dsIStateStorageBuffer> implements IStateStorageBuffer
{
    public StateStorageBuffer(dsIStateStorageBuffer buffer) 
    {
        super(buffer);
    }
    public int getNumberOfEntries()
    {
        return wrappedObject.getNumberOfEntries();
    }

    public boolean isTimeToReset() 
    {
        return wrappedObject.isTimeToReset();
    }

    public boolean isInstructionFetch(int iEntryIndex) 
    {
        return wrappedObject.isInstructionFetch(iEntryIndex);
    }

    public int getValue(int iEntryIndex, int iFieldIndex) 
    {
        return wrappedObject.getValue(iEntryIndex, iFieldIndex);
    }

	@Override
	public void finalDispose() {
		 // Overrides the final disposal step to release the one wrapped interface.
		 disposeSingleWrappedInterface(wrappedObject);	
		
	}
}
