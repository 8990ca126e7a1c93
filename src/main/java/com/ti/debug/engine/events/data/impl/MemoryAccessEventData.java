/*
 * Exposes a memory access event: the accessed memory, wrapped anew per call, and the aborted and
 * broadcast flags, read through two FunctionResultCache fields. Each cache is an anonymous
 * subclass whose fetchUncachedValue reads the flag from the native event. The public flag methods
 * only call fetch on the cache.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspMemory;
import com.ti.debug.engine.impl.FunctionResultCache;
import com.ti.xpcom.interfaces.dsIMemoryAccessEventData;

public class MemoryAccessEventData extends AComparableDisposable<dsIMemoryAccessEventData> implements
        IMemoryAccessEventData {

    public MemoryAccessEventData(dsIMemoryAccessEventData data) {
        super(data);
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IMemoryAccessEventData#getMemory()
     */
    @Override
    public IDspMemory getMemory() {
        // Every call wraps the native memory in a new DspMemory; it is not cached.
        return new DspMemory(wrappedObject.getMem());
    }
    private final FunctionResultCache<Boolean> wasRequestAborted = new FunctionResultCache<Boolean>() {        
        @Override
        protected Boolean fetchUncachedValue() {
            // The qualified outer this reaches the event's native object, since plain this here is
            // the cache instance.
            return MemoryAccessEventData.this.wrappedObject.wasRequestAborted();
        }
    };

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IMemoryAccessEventData#wasRequestAborted()
     */
    @Override
    public boolean wasRequestAborted() {
        return this.wasRequestAborted.fetch();
    }

    private final FunctionResultCache<Boolean> isBroadcast = new FunctionResultCache<Boolean>() {        
        @Override
        protected Boolean fetchUncachedValue() {
            return MemoryAccessEventData.this.wrappedObject.isBroadcast();
        }
    };

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IMemoryAccessEventData#isBroadcast()
     */
    @Override
    public boolean isBroadcast() {
        return this.isBroadcast.fetch();
    }

}
