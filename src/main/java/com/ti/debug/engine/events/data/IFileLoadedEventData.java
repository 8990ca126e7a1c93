package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Sent when a program or symbol file has been loaded.
 */
public interface IFileLoadedEventData extends IDisposable {
    /** 0 when the load succeeded. */
    int getErrorCode();

    /** True when only the symbols were loaded. */
    boolean isSymbolsOnly();
}
