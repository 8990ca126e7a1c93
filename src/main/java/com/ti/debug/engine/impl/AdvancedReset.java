/*
 * Wraps one dsIReset entry. allowed() and issueReset() are forwarded on every call, while the
 * description and name are read from the wrapped reset once and kept in volatile fields.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IAdvancedReset;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIReset;

/**
 * Provides a single reset of a target.
 *
 */
public class AdvancedReset extends AComparableDisposable<dsIReset> implements IAdvancedReset {
	
	AdvancedReset(dsIReset reset) {
		super(reset);
	}
	
	public boolean allowed() {
		return wrappedObject.getAllowed();
	}
	
	/**
	 * null means not yet fetched, so a null result from the wrapped reset is fetched again on the
	 * next call. Two threads calling at the same time may both fetch.
	 */
	private volatile String description = null;
	public String getDescription() {
		if (null == description) {
			description = wrappedObject.getDescription();
		}
		return description;
	}

	private volatile String name = null;
	public String getName() {
		if (null == name) {
			name = wrappedObject.getName();
		}
		return name;
	}

	public void issueReset() {
		wrappedObject.issueReset();
	}
}
