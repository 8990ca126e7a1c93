/*
 * Runs on the pool thread and unpacks file-load event data into the error code and symbols-only
 * flag that the caller's FileLoadedEventCallback receives.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.data.IFileLoadedEventData;

class FileLoadedEventCallbackAdapter<DataType extends IFileLoadedEventData> extends Callback<DataType> {

    private FileLoadedEventCallback callback;

    FileLoadedEventCallbackAdapter(FileLoadedEventCallback callback) {
        this.callback = callback;
    }

    @Override
    void onEvent(DataType data) {
        callback.onEvent(data.getErrorCode(), data.isSymbolsOnly());
    }
}
