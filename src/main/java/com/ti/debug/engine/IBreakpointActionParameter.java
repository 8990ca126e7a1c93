/*
 * Describes an action parameter that may carry a string value, an index value, or both. Each has a
 * has-check and a setter that returns a boolean.
 */
package com.ti.debug.engine;

public interface IBreakpointActionParameter extends IServerObject {
	boolean hasString();

	String getString();

	boolean setString(String stringValue);

	boolean hasIndex(int[] maxIndex);

	int getIndex();

	boolean setIndex(int indexValue);

	String getIndexDescription(int index);
}
