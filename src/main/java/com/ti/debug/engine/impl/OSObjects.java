/*
 * Presents a native collection of OS objects as an indexed IOSObjects. The count comes straight
 * from the native side, and each getItem call wraps that index's item in a new OSObject, so
 * repeated calls for one index return distinct wrappers.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IOSObject;
import com.ti.debug.engine.IOSObjects;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIOSObjects;

public class OSObjects extends AComparableDisposable<dsIOSObjects> implements
        IOSObjects {

    public OSObjects(final dsIOSObjects wrappedObject) {
        super(wrappedObject);
    }

    public int getCount() {
        return wrappedObject.getCount();        
    }

    public IOSObject getItem(int index) {
        return new OSObject(wrappedObject.item(index));
    }

}
