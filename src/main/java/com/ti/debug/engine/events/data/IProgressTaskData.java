/*
 * Exposes a progress update's percent complete and current sub-activity text.
 */
package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

public interface IProgressTaskData extends IDisposable {
    int getPercentDone();

    String getSubActivity();
}
