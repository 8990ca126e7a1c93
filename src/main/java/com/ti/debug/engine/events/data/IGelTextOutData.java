package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Text written by a GEL function to one of its output streams.
 */
public interface IGelTextOutData extends IDisposable {
    String getStream();

    String getText();
}
