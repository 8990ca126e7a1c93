/*
 * Wraps a native register as IDspRegister, keeping a typed reference next to the base memory
 * wrapper so that register-number calls go directly to dsIRegister.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.xpcom.interfaces.dsIRegister;

import java.math.BigInteger;

public class DspRegister extends ADspMemory implements IDspRegister {

	private final dsIRegister wrappedRegister;

	public DspRegister(dsIRegister register) {
		super(register);
		this.wrappedRegister = register;
	}

	@Deprecated
	@Override
	public void changeFirstRegister(int regNumber) {
		// Widens the int register number to BigInteger and calls the BigInteger overload.
		changeFirstRegister(BigInteger.valueOf(regNumber));
	}
	
	@Override
	public void changeFirstRegister(BigInteger regNumber) {
        wrappedRegister.setFirstRegister(regNumber);
	}

	public dsIRegister getWrappedRegister() {
		return wrappedRegister;
	}

	@Deprecated
	@Override
	public int getID() {
		// Narrows the BigInteger register number to long and then to int, keeping the low 32 bits;
		// for example 0x100000002 gives 2.
		return (int) getFirstRegister().longValue();
	}

	@Override
	public BigInteger getFirstRegister() {
		return wrappedRegister.getFirstRegister();
	}
}
