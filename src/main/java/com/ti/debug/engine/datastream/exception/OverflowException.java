/*
 * An IOException subtype that also carries two long values, count and runningTotal, both fixed at
 * construction and read back through their getters.
 */
package com.ti.debug.engine.datastream.exception;

import java.io.IOException;

public class OverflowException extends IOException {
	private static final long serialVersionUID = 1707187178291790349L;
	private final long count;
	private final long runningTotal;

	public OverflowException( String message, long count, long runningTotal ) {
		super( message );
		this.count = count;
		this.runningTotal = runningTotal;
	}

	public long getCount() {
		return count;
	}

	public long getRunningTotal() {
		return runningTotal;
	}



}
