/*
 * Wraps a native profile clock manager for one task. The list of clock event names is fetched from
 * native code once and cached, and the cache is invalidated whenever the task's target connection
 * fires onConnected. getClockEvents and getNumClockEvents share that cached list. The other clock
 * operations call native code directly, with the getters using one-element arrays as
 * out-parameters. addListener is not supported.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IProfileClockManager;
import com.ti.debug.engine.events.IServerListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIProfileClockManager;

import java.util.ArrayList;
import java.util.List;

public class ProfileClockManager extends AComparableDisposable<dsIProfileClockManager> implements IProfileClockManager
{
    /**
     * Abstract so the instance built in the constructor supplies fetchUncachedValue. Its
     * constructor subscribes invalidation to the onConnected event of the outer instance's task.
     */
    private abstract class EventsListCache
        extends FunctionResultCache<List<String>>
    {
        EventsListCache()
        {
            InvalidateOn(ProfileClockManager.this.task.getTargetConnection().onConnected());
        }
    }
    
    protected IDspTask task;
    protected EventsListCache cache;

    ProfileClockManager(dsIProfileClockManager wrappedObject, IDspTask cpu)
    {
        super(wrappedObject);
        task = cpu;
        // Must come after task is assigned, because the EventsListCache constructor reads task to
        // register invalidation. Swapping these two lines would hit a null task.
        cache = new EventsListCache(){
            @Override
            protected List<String> fetchUncachedValue(){
                return updateCache();
            }
            
        };        
    }

    private List<String> updateCache(){
        List<String> retList = new ArrayList<String>();
        String[] fstrHoldAllEvents = null;
        long[] eventCount = {0};        
        // The returned array alone drives the list: its entries are copied in order into a new
        // ArrayList.
        fstrHoldAllEvents = wrappedObject.getClockEventNames(eventCount);
        
        for (String s : fstrHoldAllEvents) {
            retList.add(s);
        }
        return retList;        
    }
    
    public String[] getClockEvents(){
        // Both accessors read through the cache, so after the first fetch they agree until a
        // reconnect invalidates it.
        List<String> eventsList = cache.fetch();
        // Copies into a new array on each call, so callers cannot change the cached list through
        // the result.
        return eventsList.toArray(new String[eventsList.size()]);
    }

    public int getNumClockEvents(){
        List<String> eventsList = cache.fetch();        
        return eventsList.size();
    }

    public void enableClock(boolean bStopWatch){
        wrappedObject.enableClock(bStopWatch);
    }

    public int getCurrentClockEvent(){
        // One-element arrays here and in the getters below serve as out-parameters, filled at
        // index 0 by the native call.
        int[] iHoldCurrentEvent = {0};
        wrappedObject.getCurrentClockEvent(iHoldCurrentEvent);
        return iHoldCurrentEvent[0];
    }

    public boolean getClockEnabled(){
        boolean[] bHoldEnabled = {false};
        wrappedObject.getClockEnabled(bHoldEnabled);
        return bHoldEnabled[0];
    }

    public boolean getIsClockAutoReset(){
        boolean[] bHoldAutoReset = {false};
        wrappedObject.getAutoResetClock(bHoldAutoReset);
        return bHoldAutoReset[0];
    }

    public void resetClock(){
        wrappedObject.resetClock();
    }
    
    public boolean setCurrentClockEvent(int clockEventID){
        return wrappedObject.setCurrentClockEvent(clockEventID);
    }

    public void setIsClockAutoReset(boolean autoReset){
        wrappedObject.setAutoResetClock(autoReset);
    }

    public long readClockCount(){
        long[] lClockCount = {0};
        wrappedObject.readClockCount(lClockCount);
        return lClockCount[0];
    }

    
    public void addListener(IServerListener listener, int interfaceId, int eventId)
    {
        throw new UnsupportedOperationException();
    }

}
