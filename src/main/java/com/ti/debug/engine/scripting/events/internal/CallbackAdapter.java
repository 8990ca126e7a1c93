/*
 * Builds the engine-side listener that wraps a given internal callback.
 */
package com.ti.debug.engine.scripting.events.internal;

abstract class CallbackAdapter<CallbackType, UnderlyingCallbackType> {

    abstract UnderlyingCallbackType adapt(CallbackType event);
}
