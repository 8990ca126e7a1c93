/*
 * Describes a native struct, class or union type through index-based accessors in four groups. The
 * groups are non-static members, static members, methods and base classes, and each has its own
 * count method. Every Type result is a new wrapper built on each call, and all values are read
 * live from the wrapped object. finalDispose releases the wrapped interface.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICompoundType;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICompoundType;

//------------------------------------------------------------------------------
public class CompoundType extends AComparableDisposable<dsICompoundType>
		implements ICompoundType
{

	// constructors (package access)
	// /////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	CompoundType(dsICompoundType compoundType)
	{
		super(compoundType);
	}

	public IType getMemberType(int member)
	{
		return new Type(wrappedObject.getMemberType(member));
	}

	/**
	 * The access specifier comes back as the raw native int; no enum mapping is done here.
	 */
	public int getMethAccessSpec(int nMethod)
	{
		return wrappedObject.getMethAccessSpec(nMethod);
	}

	/**
	 * Counts non-static members only; static members have their own count and their own name, type
	 * and access accessors.
	 */
	public int getNumMembers()
	{
		return wrappedObject.getCountOfMembers();
	}

	public int getNumMethods()
	{
		return wrappedObject.getMethodsCount();
	}

	public int getNumStaticMembers()
	{
		return wrappedObject.getStaticMembersCount();
	}

	@Override
	public void finalDispose()
	{
		disposeSingleWrappedInterface(wrappedObject);
	}

	public int getBaseAccessSpec(int nBase)
	{
		return wrappedObject.getBaseClassAccessSpec(nBase);
	}

	/**
	 * Returns the name of the base class at index nBase.
	 */
	public String getBaseName(int nBase)
	{
		return wrappedObject.getBaseClassName(nBase);
	}

	/**
	 * The base-class offset is returned unchanged from the native getBaseClassOffset.
	 */
	public int getBaseOffset(int nBase)
	{
		return wrappedObject.getBaseClassOffset(nBase);
	}

	public IType getBaseType(int nBase)
	{
		return new Type(wrappedObject.getBaseClassType(nBase));
	}

	/**
	 * Reads the access table of the non-static members counted by getNumMembers.
	 */
	public int getMemAccessSpec(int member)
	{
		return wrappedObject.getMemAccessSpec(member);
	}

	public String getMemberName(int member)
	{
		return wrappedObject.getMemberName(member);
	}

	public int getMemberOffset(int member)
	{
		return wrappedObject.getMemberOffset(member);
	}

	public String getMethodName(int method)
	{
		return wrappedObject.getMethodName(method);
	}

	public IType getMethodType(int method)
	{
		return new Type(wrappedObject.getMethodType(method));
	}

	public int getNumBases()
	{
		return wrappedObject.getBaseClassesCount();
	}

	public int getStaticMemAccessSpec(int member)
	{
		return wrappedObject.getStaticMemAccessSpec(member);
	}

	public String getStaticMemberName(int member)
	{
		return wrappedObject.getStaticMemberName(member);
	}

	public IType getStaticMemberType(int member)
	{
		return new Type(wrappedObject.getStaticMemberType(member));
	}

	/**
	 * The display string is the wrapped type's name.
	 */
	public String getString()
	{
		return wrappedObject.getName();
	}

	/**
	 * The three kind flags are separate native queries, and nothing here checks that exactly one
	 * of them is true.
	 */
	public boolean isClass()
	{
		return wrappedObject.getIsClass();
	}

	public boolean isStruct()
	{
		return wrappedObject.getIsStruct();
	}

	public boolean isUnion()
	{
		return wrappedObject.getIsUnion();
	}

	/**
	 * The size is returned as the wrapped type reports it, with no unit conversion.
	 */
	public int sizeOf()
	{
		return wrappedObject.getSize();
	}

}
