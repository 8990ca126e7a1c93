/*
 * Describes one build attribute by its tag and a numeric or string value.
 */
package com.ti.debug.engine;

public interface IBuildAttribute extends IServerObject {

	int getTag();
	boolean hasNumericValue();
	boolean hasStringValue();
	int getNumericValue();
	String getStringValue();

}
