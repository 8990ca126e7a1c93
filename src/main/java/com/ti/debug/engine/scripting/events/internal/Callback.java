/*
 * One-argument internal callback that the adapter chains pass data through.
 */
package com.ti.debug.engine.scripting.events.internal;

abstract class Callback<DataType> {
    abstract void onEvent(DataType data);
}
