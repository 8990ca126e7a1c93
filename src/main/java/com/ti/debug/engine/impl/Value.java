/*
 * Wraps a native value. The DSP value and the target location are wrapped only when native returns
 * non-null, so callers get null otherwise. The type is always wrapped in a new Type on each call,
 * and the string is passed through unchanged.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.dsITargetLocation;
import com.ti.xpcom.interfaces.dsIValue;

public class Value
	extends	AComparableDisposable<dsIValue>
	implements	IValue
{

	@Override
	public IDspValue getDspValue()
	{
		IDspValue value = null;
		dsITargetData targetData = wrappedObject.getTargetData();
		if(null != targetData)
			value = new DspValue(targetData);
		return value;
	}

	@Override
	public String getString()
	{
		return wrappedObject.getStringValue();
	}

	@Override
	public IType getType()
	{
		return new Type(wrappedObject.getType());
	}

	@Override
	public boolean convertableToTargetLocation()
	{
		// Callers can check this before calling toTargetLocation, which returns null when native
		// gives no location.
		return wrappedObject.convertableToTargetLocation();
	}

	@Override
	public ITargetLocation toTargetLocation()
	{
		dsITargetLocation location = wrappedObject.toTargetLocation();
		if(null == location)
			return null;
		return new TargetLocation(location);
	}

	Value(dsIValue value)
	{
		super(value);

	}
}
