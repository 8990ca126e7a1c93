/*
 * Describes one named reset with a description that reports whether it is allowed and can be
 * issued.
 */
package com.ti.debug.engine;

public interface IAdvancedReset extends IServerObject {
	String getName();

	String getDescription();

	boolean allowed();

	void issueReset();
}
