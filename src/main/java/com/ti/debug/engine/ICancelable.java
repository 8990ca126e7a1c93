/*
 * Returned by asynchronous requests so that the caller can try to stop them; cancel reports its
 * result as a boolean.
 */
package com.ti.debug.engine;

public interface ICancelable {
	boolean cancel();
};
