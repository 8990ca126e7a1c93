/*
 * Exposes a native compound location: its members by index (name and location), the member count,
 * and the whole location's name and type. Location and Type results are new wrappers on every
 * call. The wrapped interface is released in finalDispose.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICompoundLocation;
import com.ti.debug.engine.ILocation;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICompoundLocation;

//------------------------------------------------------------------------------
public class CompoundLocation extends
		AComparableDisposable<dsICompoundLocation> implements ICompoundLocation
{

	// constructors (package access)
	// /////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	CompoundLocation(dsICompoundLocation compoundLocation)
	{
		super(compoundLocation);
	}

	public ILocation getMemberLocation(int nMember)
	{
		return new Location(wrappedObject.getMemberLocation(nMember));
	}

	public String getMemberName(int nMember)
	{
		return wrappedObject.getMemberName(nMember);
	}

	public int getNumMembers()
	{
		return wrappedObject.getNumMembers();
	}

	/**
	 * The display string is the wrapped location's name.
	 */
	public String getString()
	{
		return wrappedObject.getName();
	}

	public IType getType()
	{
		return new Type(wrappedObject.getType());
	}

	@Override
	public void finalDispose()
	{
		disposeSingleWrappedInterface(wrappedObject);
	}

}
