/*
 * Wraps one native OS object as an IOSObject. Name, identifier and debuggability queries are
 * forwarded, and child objects and the debuggable object come back in new OSObjects and DspTask
 * wrappers on each call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IOSObject;
import com.ti.debug.engine.IOSObjects;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIOSObject;

class OSObject extends ImplementationComparable<dsIOSObject> implements IOSObject {

    OSObject(dsIOSObject wrappedObject) {
        super(wrappedObject);
    }
    
    public IOSObjects getChildOSObjects() {
        return new OSObjects(wrappedObject.getChildOSObjects());
    }
    
    public IDspTask getDebuggableObject() {
        return new DspTask(wrappedObject.getDebuggableObject(), true);
        
    }
    
    public String getName() {
        return wrappedObject.getName();
    }
    
    @Deprecated
    public long getUniqueIdentifier() {
        // The deprecated accessor forwards to the native getIdentifier.
        return wrappedObject.getIdentifier();
    }
    
    public boolean isDebuggable() {
        return wrappedObject.getIsDebuggable();
    }
    
    /** should only be called by implementation */
    dsIOSObject getWrappedOSObject() {
        // Hands the native handle to other implementation classes that need to pass it back into
        // native calls.
        return wrappedObject;
    }
}
