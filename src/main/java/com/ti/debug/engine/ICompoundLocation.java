/*
 * Location of a compound value, with its type, text form, and each member's name and location by
 * index.
 */
package com.ti.debug.engine;

public interface ICompoundLocation extends IServerObject {
	IType getType();
	
	String getString();
	int getNumMembers();
	String getMemberName(int index);
	ILocation getMemberLocation(int index);

}
