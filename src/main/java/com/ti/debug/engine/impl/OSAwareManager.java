/*
 * Wraps a native OS-aware debug manager as an IOSAwareManager. The enable, disable, status, name
 * and permission calls pass straight to the wrapped object. The execution-object queries wrap each
 * returned native handle in a new OSObjects or OSObject. The constructor asks the same native
 * object for its events interface and wraps its three native events once, so each event accessor
 * returns the same managed instance on every call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.IOSObject;
import com.ti.debug.engine.IOSObjects;
import com.ti.debug.engine.events.impl.ManagedBooleanEvent;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIOSAwareManager;
import com.ti.xpcom.interfaces.dsIOSAwareManagerEvents;

public class OSAwareManager 
extends AComparableDisposable<dsIOSAwareManager> 
implements IOSAwareManager 
{
    /**
     * A second interface onto the same native object, obtained through queryInterface. The
     * constructor uses it to reach the native events that get wrapped below.
     */
    private dsIOSAwareManagerEvents wrappedOSAwareManagerEvents;
    
    private ManagedBooleanEvent managedonOnOSAwareDebugEnabled;
    private ManagedBooleanEvent managedonOnOSAwareDebugEnabledFailed;
    private ManagedSimpleEvent managedOnOSObjectRefresh;
    
    OSAwareManager(final dsIOSAwareManager wrappedObject)
    {
        super(wrappedObject);
        // The cast relies on queryInterface returning an object that implements
        // dsIOSAwareManagerEvents. Wrapping the events here, once, means listeners added through
        // any accessor call attach to a single shared managed event per kind.
        this.wrappedOSAwareManagerEvents = (dsIOSAwareManagerEvents)
            wrappedObject.queryInterface(dsIOSAwareManagerEvents.DSIOSAWAREMANAGEREVENTS_IID);
        this.managedonOnOSAwareDebugEnabled = 
            new ManagedBooleanEvent(wrappedOSAwareManagerEvents.onOSAwareDebugEnabled());
        this.managedonOnOSAwareDebugEnabledFailed = 
            new ManagedBooleanEvent(wrappedOSAwareManagerEvents.onOSAwareDebugEnabledFailed());
        this.managedOnOSObjectRefresh =
            new ManagedSimpleEvent(wrappedOSAwareManagerEvents.onOSObjectRefresh());
    }

    public void disableTaskLevelDebug() 
    {
        wrappedObject.disableOSAwareDebug();
    }

    public void enableTaskLevelDebug(final String driverName) 
    {
        wrappedObject.enableOSAwareDebug(driverName);
    }

    public boolean isTaskLevelDebugEnabled() 
    {
        return wrappedObject.getIsOSAwareDebugEnabled();
    }

    public String getOSName() 
    {
        return wrappedObject.getOSName();        
    }

    public IOSObjects getExecutionObjects() 
    {
        // Builds a new wrapper on each call, so two calls give two distinct objects over the
        // native collection.
        return new OSObjects(wrappedObject.getExecutionObjects());
    }
    
    public IOSObject getCurrentExecutionObject()
    {
        OSObject osObject = null;
        // Returns null when the native manager reports no current execution object, so callers
        // must check for null. The flag is checked first so the native getter is only called when
        // an object exists.
        if (wrappedObject.getHasCurrentExecutionObject())
        {
            osObject = new OSObject(wrappedObject.getCurrentExecutionObject());
        }
        return osObject;
    }

    public IBooleanEvent onOSAwareDebugEnabled() 
    {
        return managedonOnOSAwareDebugEnabled;
    }

    public IBooleanEvent onOSAwareDebugEnabledFailed() 
    {
        return managedonOnOSAwareDebugEnabledFailed;
    }

    public ISimpleEvent onOSObjectRefresh() 
    {
        return managedOnOSObjectRefresh;
    }

    public boolean allowUserToModify() 
    {
        return wrappedObject.allowUserToModify();
    }

}
