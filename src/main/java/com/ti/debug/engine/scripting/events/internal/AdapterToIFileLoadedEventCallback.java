/*
 * Engine-side object listener for file-load data; it forwards each data object unchanged to an
 * internal Callback typed for either plain or priority file-load data.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

public class AdapterToIFileLoadedEventCallback<DataType extends IFileLoadedEventData> implements IObjectEventListener<DataType> {

    private Callback<DataType> callback;

    AdapterToIFileLoadedEventCallback(Callback<DataType> callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(DataType data) {
        callback.onEvent(data);
    }
}
