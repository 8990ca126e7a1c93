/*
 * Exposes the outcome of a native assembly patch request as IDisAsmPatchResult, forwarding the
 * instruction and error text and wrapping the native location in a TargetLocation.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIDisAsmPatchResult;

public class DisAsmPatchResult extends AComparableDisposable<dsIDisAsmPatchResult> implements IDisAsmPatchResult {

	public DisAsmPatchResult(dsIDisAsmPatchResult res) {
		super(res);
	}

	@Deprecated
	@Override
	public long getAddress() {
		// Builds a new TargetLocation and narrows its BigInteger address with longValue.
		return getLocation().getAddress().longValue();
	}

	@Override
	public String getInstruction() {
		return wrappedObject.getInstruction();
	}

	@Override
	public String getErrorMessage() {
		return wrappedObject.getErrorMessage();
	}

	@Override
	public ITargetLocation getLocation() {
		return new TargetLocation(wrappedObject.getLocation());
	}

}
