/*
 * Server-side flash programming interface: callers check target support, list the supported
 * operations, run one with an option string, and receive results through listeners.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;

public interface IFlashProgrammerManager extends IServerObject
{
    boolean getTargetSupported();
    void performOperation(String sOptions, IStringEventListener eventListener);
    void getData(String opnName, INumberEventListener numericListener, IStringEventListener stringListener);
    String listSupportedOperation();
    void multiLoadMode(boolean enter);
}
