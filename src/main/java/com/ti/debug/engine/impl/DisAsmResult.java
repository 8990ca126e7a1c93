/*
 * Presents a native disassembly result as IDisAsmResult. Every call to a location getter wraps the
 * native location in a new TargetLocation, and lines are wrapped by index in DisAsmSourceLine. The
 * deprecated long-address getters take their addresses from those locations and compute each end
 * address as start plus length.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.IDisAsmSourceLine;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmResult;

public class DisAsmResult extends AComparableDisposable<dsIDisAsmResult> implements IDisAsmResult {

	public DisAsmResult(dsIDisAsmResult resp) {
		super(resp);
	}

	@Override
	public int getReturnCode() {
		return wrappedObject.getReturnCode();
	}

	@Deprecated
	@Override
	public long getRequestedStartAddress() {
		return getRequestedStartLocation().getAddress().longValue();
	}

	@Deprecated
	@Override
	public long getRequestedEndAddress() {
		// Requested start plus requested length; for example, a start of 0x2000 with a length of
		// 32 gives 0x2020.
		return getRequestedStartLocation().getAddress().longValue() + getRequestedLength();
	}

	@Deprecated
	@Override
	public long getStartAddress() {
		return getStartLocation().getAddress().longValue();
	}

	@Deprecated
	@Override
	public long getEndAddress() {
		// Uses the start and length that the result actually reports, not the requested ones.
		return getStartLocation().getAddress().longValue() + getLength();
	}

	@Deprecated
	@Override
	public long getNextStartAddress() {
		return getNextStartLocation().getAddress().longValue();
	}

	@Override
	public int getNumberOfLines() {
		return wrappedObject.getNumberOfLines();
	}

	@Override
	public int getNumberOfSourceFiles() {
		return wrappedObject.getNumberOfSourceFiles();
	}

	@Override
	public String getSourceFileName(int index) {
		return wrappedObject.getSourceFileName(index);
	}

	@Override
	public IDisAsmSourceLine getLine(int index) {
		// Each call creates a new wrapper, and the index goes to the native object without any
		// check here.
		return new DisAsmSourceLine(wrappedObject.getLine(index));
	}

	@Override
	public ITargetLocation getRequestedStartLocation() {
		return new TargetLocation(wrappedObject.getRequestedStartLocation());
	}

	@Override
	public short getRequestedLength() {
		return wrappedObject.getRequestedLength();
	}

	@Override
	public ITargetLocation getStartLocation() {
		return new TargetLocation(wrappedObject.getStartLocation());
	}

	@Override
	public short getLength() {
		return wrappedObject.getLength();
	}

	@Override
	public ITargetLocation getNextStartLocation() {
		return new TargetLocation(wrappedObject.getNextStartLocation());
	}

}
