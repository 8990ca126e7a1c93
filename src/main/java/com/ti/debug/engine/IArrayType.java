/*
 * Describes an array type by its string form, its element count and its element type.
 */
package com.ti.debug.engine;

public interface IArrayType extends IServerObject {
	String getString();

	int getNumElements();

	IType getElementType();
}
