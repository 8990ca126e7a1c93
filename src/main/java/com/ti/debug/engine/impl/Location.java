/*
 * Wraps a native dsILocation, forwarding queries and wrapping the address, compound location, raw
 * memory range and type in new adapter objects on each call. hasRawMemoryRange, isCompound and
 * hasTargetLocation are separate queries from the matching getters; only getTargetLocation turns a
 * null native result into null itself.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICompoundLocation;
import com.ti.debug.engine.ILocation;
import com.ti.debug.engine.IRawMemoryRange;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsILocation;
import com.ti.xpcom.interfaces.dsITargetLocation;

public class Location extends AComparableDisposable<dsILocation> implements ILocation {
	Location(dsILocation location) {
		super(location);
	}

	public IValue getAddress() {
		return new Value(wrappedObject.getAddress());
	}

	public String getAddressString() {
		// Returns a new String object built from the native address string on each call.
		return new String(wrappedObject.getAddressString());
	}

	public ICompoundLocation getCompoundLocation() {
		return new CompoundLocation(wrappedObject.getCompoundLocation());
	}

	public IRawMemoryRange getRawMemoryRange() {
		return new RawMemoryRange(wrappedObject.getRawMemoryRange());
	}

	public IType getType() {
		return new Type(wrappedObject.getType());
	}

	public boolean hasRawMemoryRange() {
		return wrappedObject.getHasRawMemoryRange();
	}

	public boolean isCompound() {
		return wrappedObject.getIsCompound();
	}

	public boolean hasTargetLocation() {
		return wrappedObject.hasTargetLocation();
	}

	public ITargetLocation getTargetLocation() {
		ITargetLocation ret;
		dsITargetLocation xpcomTargetLocation = wrappedObject.getTargetLocation();
		// A null native target location yields null instead of a TargetLocation wrapper.
		if (null == xpcomTargetLocation) {
			ret = null;
		} else {
			ret = new TargetLocation(xpcomTargetLocation);
		}
		return ret;
	}

}
