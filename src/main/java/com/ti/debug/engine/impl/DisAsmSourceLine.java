/*
 * Presents one disassembled line from a native result as IDisAsmSourceLine, forwarding its text,
 * source-file index and line number, memory hit type and error details. Each call wraps the label
 * list in a new DisAsmLabelList and the location in a new TargetLocation.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmLabelList;
import com.ti.debug.engine.IDisAsmSourceLine;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmSourceLine;

class DisAsmSourceLine extends
		AComparableDisposable<dsIDisAsmSourceLine> implements IDisAsmSourceLine {

	DisAsmSourceLine(dsIDisAsmSourceLine line) {
		super(line);
	}

	@Deprecated
	@Override
	public long getAddress() {
		// Narrows the location's BigInteger address with longValue, so any bits above 64 are lost.
		return getLocation().getAddress().longValue();
	}

	@Override
	public String getText() {
		return wrappedObject.getText();
	}

	@Override
	public int getSourceFileIndex() {
		return wrappedObject.getSourceFileIndex();
	}

	@Override
	public int getSourceFileLineNumber() {
		return wrappedObject.getSoureceFileLineNumber();
	}

	@Override
	public int getMemoryHitTypeCode() {
		return wrappedObject.getMemoryHitTypeCode();
	}

	@Override
	public int getError() {
		return wrappedObject.getError();
	}

	@Override
	public String getErrorString() {
		return wrappedObject.getErrorString();
	}

	@Override
	public IDisAsmLabelList getLabelList() {
		return new DisAsmLabelList(wrappedObject.getLabelList());
	}

	@Override
	public ITargetLocation getLocation() {
		return new TargetLocation(wrappedObject.getLocation());
	}

}
