package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.framework.IDisposable;

/**
 * Sent when a target property has been read or written.
 */
public interface ITargetPropertyData extends IDisposable {
    long getParameter();

    IDspUser.TargetProperties getType();

    long getValue();

    boolean wasSuccessful();
}
