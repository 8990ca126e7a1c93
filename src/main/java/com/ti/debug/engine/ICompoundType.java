/*
 * Describes a class, struct or union type: its size and text form and, by index, its members,
 * static members, methods and base types with their names, types, offsets and access specifiers.
 * The is* methods report which of the three kinds it is.
 */
package com.ti.debug.engine;


public interface ICompoundType extends IServerObject {
	int getNumStaticMembers();
	IType getMemberType(int index);
	
	int getNumMembers();
    
	int getNumMethods();
	int getMethAccessSpec(int index);
    
	String getString();
	boolean isClass();
	boolean isStruct();
	boolean isUnion();
	int sizeOf();

	String getMemberName(int index);
	int getMemberOffset(int index);
	int getMemAccessSpec(int index);
	
	String getStaticMemberName(int index);
	IType getStaticMemberType(int index);
	int getStaticMemAccessSpec(int index);
	
	String getMethodName(int index);
	IType getMethodType(int index);
	
	int getNumBases();
	String getBaseName(int index);
	int getBaseOffset(int index);
	IType getBaseType(int index);
	int getBaseAccessSpec(int index);


}
