/*
 * Describes an arithmetic type by its string form and its size in bits.
 */
package com.ti.debug.engine;

public interface IArithmeticType extends IServerObject {
	String getString();

	int getBitSize();
}
