package com.ti.debug.engine.framework;

/**
 * A wrapper that can create a copy of itself.
 */
public interface ICloneableWrapper
{
	/**
	 * Returns a new copy of this wrapper; the caller casts it to the expected type.
	 */
	Object createClone();
}
