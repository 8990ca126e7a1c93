/*
 * Wraps native processor information and fetches the five target IDs together in one native call
 * into fields. Each getter calls cacheIfNeeded first: the first getter triggers the fetch and
 * later getters read the fields. The values stay cached only when the native call reports that
 * caching is safe; otherwise every getter fetches again. Driver properties are not cached and are
 * read into a new map on each call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProcessorInfo;

import java.util.HashMap;
import java.util.Map;

public class ProcessorInfo
    extends AComparableDisposable<dsIProcessorInfo>
    implements IProcessorInfo
{
    private int processorID;
    private int targetFamilyID;
    private int targetRev;
    private int targetSubFamilyID;
    private int targetType;

    public ProcessorInfo(dsIProcessorInfo wrappedObject)
    {
        super(wrappedObject);
    }
    
    /**
     * Set only from the native call's return value. When it is false, the fields hold the latest
     * values but the next getter fetches again.
     */
    private boolean cached = false;
    private void cacheIfNeeded()
    {
        if(!cached)
        {
            cache();
        }
    }
    
    private void cache()
    {
        
        // Each one-element array is an out-parameter: the native call writes its value into index
        // 0.
        int [] processorIDArray       = new int[1];
        int [] targetFamilyIDArray    = new int[1];
        int [] targetRevArray         = new int[1];
        int [] targetSubFamilyIDArray = new int[1];
        int [] targetTypeArray        = new int[1];
        
        // The argument order is family, sub-family, revision, type, then processor ID, which
        // differs from the field order. Keep each array in the slot matching this order, or values
        // land in the wrong fields.
        boolean safeToCache = wrappedObject.getProcessorInfo(
            targetFamilyIDArray,
            targetSubFamilyIDArray,
            targetRevArray,
            targetTypeArray,
            processorIDArray
        );
        
        this.processorID       = processorIDArray[0];
        this.targetFamilyID    = targetFamilyIDArray[0];
        this.targetRev         = targetRevArray[0];
        this.targetSubFamilyID = targetSubFamilyIDArray[0];
        this.targetType        = targetTypeArray[0];
        
        // The fields are assigned even when caching is unsafe, so the getter that triggered this
        // call still returns the fresh value.
        this.cached            = safeToCache;
    }

    public int getProcessorID()
    {
        cacheIfNeeded();
        return this.processorID;
    }

    public int getTargetFamilyID()
    {
        cacheIfNeeded();
        return this.targetFamilyID;
    }

    public int getTargetRev()
    {        
        cacheIfNeeded();
        return this.targetRev;
    }

    public int getTargetSubFamilyID()
    {
        cacheIfNeeded();
        return this.targetSubFamilyID;
    }

    public int getTargetType()
    {
        cacheIfNeeded();
        return this.targetType;
    }
    
    public Map<String, String> getDriverProperties()
    {
        // The loop reads count[0] entries from names[0] and values[0]. It therefore depends on the
        // native call replacing the empty arrays with ones at least that long. If count stays 0
        // the result is an empty map, and a repeated name keeps its last value.
        long [] count = new long[]{0}; 
        String [][] names  = new String[1][0];
        String [][] values = new String[1][0];
        wrappedObject.getDriverProperties(count, names, values);

        Map<String, String> map = new HashMap<String, String>();
        for(int i = 0; i < count[0]; i++)        
        {
            map.put(names[0][i], values[0][i]);
        }
        
        return map;
    }

}
