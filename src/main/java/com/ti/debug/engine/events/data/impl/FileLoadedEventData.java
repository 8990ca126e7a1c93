/*
 * Reports a file-load event's error code and symbols-only flag by reading the native event object
 * on each call; PriorityFileLoadedEventData extends it with priority handling.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;

public class FileLoadedEventData extends AComparableDisposable<dsIFileLoadedEventData> implements IFileLoadedEventData {
    public FileLoadedEventData(dsIFileLoadedEventData data) {
        super(data);
    }

    @Override
    public int getErrorCode() {
        return wrappedObject.getErrorCode();
    }

    @Override
    public boolean isSymbolsOnly() {
        return wrappedObject.isSymbolsOnly();
    }
}
